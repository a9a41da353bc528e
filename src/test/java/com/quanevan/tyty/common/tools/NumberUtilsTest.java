package com.quanevan.tyty.common.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberUtilsTest {

    @Test
    public void onlyDigitsAreANumberAndOnlyAboveZeroIsPositive() {
        assertTrue(NumberUtils.isNumber("12"));
        assertFalse(NumberUtils.isNumber(""));
        assertFalse(NumberUtils.isNumber("-1"));
        assertFalse(NumberUtils.isNumber("1.5"));
        assertTrue(NumberUtils.isPositiveInteger("3"));
        assertFalse(NumberUtils.isPositiveInteger("00"));
        assertEquals(7, NumberUtils.toInt(" 7 "));
        assertEquals(0, NumberUtils.toInt("seven"));
    }
}
