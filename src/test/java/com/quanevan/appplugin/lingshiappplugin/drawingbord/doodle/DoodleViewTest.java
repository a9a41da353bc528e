package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.ImagePaths;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodle;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Strokes drawn by touch on a drawing board: undo, redo and clear.
 */
@RunWith(RobolectricTestRunner.class)
public class DoodleViewTest {

    private static void stroke(DoodleView view, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        for (int x = 40; x <= 200; x += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 200, y, 0));
    }

    /** Undo keeps strokes for redo until a new stroke is drawn; nothing left reports false; clear drops all. */
    @Test
    public void undoRedoOfStrokes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        DoodleView view = new DoodleView(activity, new ImagePaths(null, null), true, new IDoodleListener() {
            public void onChange(boolean undoable, boolean redoable) {
            }

            public void onReady(IDoodle doodle) {
            }

            public void onSaved(IDoodle doodle, ImagePaths imagePaths, Runnable callback) {
            }

            public void onError(int errorCode, String msg) {
            }
        });
        view.setDefaultTouchDetector(new DoodleTouchDetector(activity, new DoodleOnTouchGestureListener(view, null)));
        root.addView(view, 240, 200);
        ShadowLooper.idleMainLooper();

        stroke(view, 50);
        stroke(view, 100);
        assertEquals(2, view.getItemCount());
        assertTrue(view.undo());
        assertEquals(1, view.getItemCount());
        assertTrue(view.redo(1));
        assertEquals(2, view.getItemCount());
        assertTrue(view.undo(5));
        assertEquals(0, view.getItemCount());
        assertFalse(view.undo());
        assertEquals(2, view.getRedoItemCount());
        stroke(view, 150);
        assertEquals(0, view.getRedoItemCount());
        assertFalse(view.redo(1));
        assertEquals(1, view.getItemCount());
        view.clear();
        assertEquals(0, view.getItemCount());
        assertFalse(view.undo());
    }
}
