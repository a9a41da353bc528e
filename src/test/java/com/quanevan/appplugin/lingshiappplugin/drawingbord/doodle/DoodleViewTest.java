package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.ImagePaths;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodle;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.start.PictureStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Strokes drawn by touch on a drawing board: undo, redo and clear; the board saved to the gallery.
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

    private static DoodleView board() {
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
        return view;
    }

    /** Undo keeps strokes for redo until a new stroke is drawn; nothing left reports false; clear drops all. */
    @Test
    public void undoRedoOfStrokes() {
        DoodleView view = board();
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

    /** Save writes the board into the device's picture store (the start command's), lists it and toasts its file. */
    @Test
    public void saveToGallery() {
        // The plugin's set-up: the save names the picture by its service clock.
        CommonGlobal.sInst.initGlobal(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        PictureStore.install(new File("src/test/resources/start-data/pictures"));
        DoodleView view = board();
        stroke(view, 50);
        view.onSave();

        Cursor pictures = view.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        assertTrue(pictures.moveToLast());
        String saved = pictures.getString(0);
        String toast = ((TextView) ShadowToast.getLatestToast().getView().findViewById(AppResources.id.text_toast)).getText().toString();
        assertTrue(toast, toast.endsWith(saved));
        assertTrue(new File(saved).length() > 0);
    }
}
