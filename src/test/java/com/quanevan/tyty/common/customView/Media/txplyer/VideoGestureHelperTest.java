package com.quanevan.tyty.common.customView.Media.txplyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoGestureHelperTest {

    private static MotionEvent at(float x, float y) {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0);
    }

    /**
     * A horizontal scroll holds a seek of the dragged share of the bar; a vertical scroll on the
     * left half changes the brightness instead and holds no seek.
     */
    @Test
    public void scrollDirectionChoosesSeekOrBrightness() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoGestureHelper helper = new VideoGestureHelper(activity);
        float[] brightness = {-1};
        helper.setGestureListener(new VideoGestureHelper.GestureListener2() {
            public void onBrightnessGesture(float b) { brightness[0] = b; }
            public void onVolumeGesture(float percentage) { }
            public void onSeekGesture(int percentage) { }
        });

        helper.reset(1000, 40);
        helper.handleScroll(500, at(100, 200), at(350, 210), -250, -10);
        assertTrue(helper.isVideoProgressChanged());
        assertEquals(65, helper.getVideoProgress());

        helper.reset(1000, 40);
        helper.handleScroll(500, at(100, 300), at(105, 50), -5, 250);
        assertFalse(helper.isVideoProgressChanged());
        assertEquals(1f, brightness[0], 0.001f);
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }
}
