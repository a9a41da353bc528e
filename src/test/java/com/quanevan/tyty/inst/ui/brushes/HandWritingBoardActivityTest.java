package com.quanevan.tyty.inst.ui.brushes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.DoodleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Writing on the board leaves a stroke that undo takes back; a plain board has no eraser. */
@RunWith(RobolectricTestRunner.class)
public class HandWritingBoardActivityTest {

    private HandWritingBoardActivity open(boolean complex) {
        AppContext.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HandWritingBoardActivity.class).putExtra(".complex", complex);
        return Robolectric.buildActivity(HandWritingBoardActivity.class, intent).setup().get();
    }

    @Test
    public void aStrokeIsWrittenAndUndone() {
        HandWritingBoardActivity activity = open(true);
        View root = activity.getWindow().getDecorView();
        DoodleView doodle = find(root, DoodleView.class);
        doodle.layout(0, 0, 400, 300);

        long now = SystemClock.uptimeMillis();
        doodle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        doodle.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        doodle.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 120, 90, 0));
        doodle.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 120, 90, 0));
        assertTrue(doodle.hasStrokes());

        button(root, activity.getString(com.quanevan.tyty.inst.R.string.books_board_undo)).performClick();
        assertFalse(doodle.hasStrokes());
        assertTrue(button(root, activity.getString(com.quanevan.tyty.inst.R.string.books_board_eraser)) != null);
    }

    @Test
    public void aPlainBoardHasNoEraser() {
        View root = open(false).getWindow().getDecorView();
        assertNull(button(root, RuntimeEnvironment.getApplication().getString(com.quanevan.tyty.inst.R.string.books_board_eraser)));
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((TextView) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
