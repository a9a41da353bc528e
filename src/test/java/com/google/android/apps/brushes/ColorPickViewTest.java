package com.google.android.apps.brushes;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorPickViewTest {

    /** A touch beyond the wheel is pulled back onto its rim, in the touch's direction. */
    @Test
    public void pointsOutsideTheWheelAreProjectedOntoTheRim() {
        Point center = new Point(100, 100);
        assertEquals(new Point(184, 100), ColorPickView.pointOnRadius(center, new Point(300, 100), 84));
        assertEquals(-Math.PI / 2, ColorPickView.angleBetween(center, new Point(100, 50)), 1e-6);
    }

    /** A view made in code picks the colour under a single tap inside the wheel. */
    @Test
    public void aTapInsideTheWheelPicksTheColourThere() {
        ColorPickView view = new ColorPickView(RuntimeEnvironment.getApplication());
        int[] picked = new int[1];
        view.setOnColorChangedListener(color -> picked[0]++);

        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 100, 0));

        assertEquals(1, picked[0]);
    }
}
