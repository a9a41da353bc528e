package com.quanevan.tyty.common.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntentHelperTest {

    @Test
    public void timesAreSecondsOnTheServerAndMillisecondsInTheApp() {
        assertArrayEquals(new int[]{1500, 2000}, IntentUtils.stringToIntArray("1.5,2"));
        assertArrayEquals(new int[]{1500, 1500, 3000}, IntentUtils.parseTimes("[1.5, 1.2, 3]"));
        assertEquals("1.500,2.000", IntentUtils.timesToString(new int[]{1500, 2000}));
        assertNull("one bad entry rejects the text", IntentUtils.stringToIntArray("1.5,x"));
        assertNull(IntentUtils.stringToIntArray(""));
    }
}
