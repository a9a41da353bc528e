package com.google.android.apps.brushes;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorPickViewTest {

    /** A touch beyond the wheel is pulled back onto its rim, in the touch's direction. */
    @Test
    public void pointsOutsideTheWheelAreProjectedOntoTheRim() {
        Point center = new Point(100, 100);
        assertEquals(new Point(184, 100), ColorPickView.pointOnRadius(center, new Point(300, 100), 84));
        assertEquals(-Math.PI / 2, ColorPickView.angleBetween(center, new Point(100, 50)), 1e-6);
    }
}
