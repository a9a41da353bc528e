package com.quanevan.tyty.common.customView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.quanevan.tyty.common.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import buttons.ButtonGroup;

@RunWith(RobolectricTestRunner.class)
public class ColorFiltButtonTest {

    private static boolean touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        return v.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * The left column's category button is a ColorFiltButton: it clicks only when the finger lifts
     * inside it, and not at all while it cannot be clicked.
     */
    @Test
    public void categoryButtonClicksOnlyWhenLiftedInside() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerticalScrollButtonsView column = new VerticalScrollButtonsView(activity);
        ButtonGroup group = column.createSingleCategoryButton(activity);
        ColorFiltButton button = (ColorFiltButton) group.textView;
        button.layout(0, 0, 100, 40);
        int[] clicks = {0};
        button.setOnClickListener(v -> clicks[0]++);

        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        assertTrue(button.isPressed());
        touch(button, MotionEvent.ACTION_UP, 150, 10);
        assertEquals(0, clicks[0]);
        assertFalse(button.isPressed());

        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_UP, 50, 20);
        assertEquals(1, clicks[0]);

        button.setCanClickable(false);
        assertFalse(touch(button, MotionEvent.ACTION_DOWN, 10, 10));
        assertEquals(0.5f, button.getAlpha(), 0f);
        assertNotNull(group.view);
    }
}
