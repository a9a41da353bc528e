package density;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DensityUtilsTest {

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-xhdpi")
    public void designPixelsScaleWithTheScreenAndDpWithTheDensity() {
        // 2560 x 1600 px against the 1280 x 800 landscape design: twice the design size.
        assertEquals(200, DensityUtils.scaleWidth(100));
        assertEquals(200, DensityUtils.scaleHeight(100));
        assertEquals(20, DensityUtils.dpToPx(10));
        assertTrue(DensityUtils.isPad());
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp-land-mdpi")
    public void aFourToThreeScreenUsesItsOwnDesign() {
        assertEquals(100, DensityUtils.scaleWidth(100));
        assertEquals(100, DensityUtils.scaleHeight(100));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-mdpi")
    public void aPhoneIsNoPadAndASmallSizeNeverVanishes() {
        assertFalse(DensityUtils.isPad());
        assertEquals(1, DensityUtils.scale(1));
    }
}
