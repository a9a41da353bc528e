package com.quanevan.tyty.common.customView.LayoutRadioButton;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomLayoutRadioButtonTest {

    /** A tap on a disabled button leaves it unchecked. */
    @Test
    public void tapOnDisabledButtonDoesNotCheckIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomLayoutRadioButton button = new CustomLayoutRadioButton(activity);
        button.measure(100, 40);
        button.layout(0, 0, 100, 40);
        button.draw(new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)));
        button.setEnabled(false);

        long now = SystemClock.uptimeMillis();
        button.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));

        assertFalse(button.isChecked());
    }
}
