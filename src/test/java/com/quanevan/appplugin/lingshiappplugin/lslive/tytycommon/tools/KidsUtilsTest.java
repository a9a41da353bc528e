package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** Recording times are stored as text and read back the same on a device set to a comma-decimal language. */
@RunWith(RobolectricTestRunner.class)
public class KidsUtilsTest {

    @Test
    public void timesRoundTripUnderAGermanLocale() {
        Locale old = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            String text = KidsUtils.timesArrayToString(new int[]{1500, 2000});
            assertEquals("1.500,2.000", text);
            assertArrayEquals(new int[]{1500, 2000}, KidsUtils.timesStringToArray(text));
        } finally {
            Locale.setDefault(old);
        }
    }
}
