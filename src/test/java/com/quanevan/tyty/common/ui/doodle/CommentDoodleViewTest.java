package com.quanevan.tyty.common.ui.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import doodlecore.DoodleCallback;
import doodlecore.DoodleSurface;
import ea.DoodleInfo;
import marks.CheckStrikeItem;

@RunWith(RobolectricTestRunner.class)
public class CommentDoodleViewTest {

    static class Calls implements DoodleCallback {
        boolean ready, canUndo, canRedo;

        @Override
        public void onReady(DoodleSurface surface) {
            ready = true;
        }

        @Override
        public void onSave(DoodleSurface surface, DoodleInfo info, Runnable onAddItemFinished) {
        }

        @Override
        public void onUndoRedoChanged(boolean canUndo, boolean canRedo) {
            this.canUndo = canUndo;
            this.canRedo = canRedo;
        }
    }

    private final Calls calls = new Calls();

    private CommentDoodleView pageView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommentDoodleView view = new CommentDoodleView(activity, null, "s1", false, calls);
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 600);
        view.setLayerImgBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), null);
        return view;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aStrokeDrawnOnThePageCanBeUndoneAndRedone() {
        CommentDoodleView view = pageView();
        assertTrue(calls.ready);

        touch(view, MotionEvent.ACTION_DOWN, 300, 200);
        touch(view, MotionEvent.ACTION_MOVE, 400, 300);
        touch(view, MotionEvent.ACTION_UP, 400, 300);

        assertEquals(1, view.getUndoItemCount());
        assertTrue(view.allItems.get(0) instanceof StrokeItem);
        assertTrue(calls.canUndo);

        assertTrue(view.undo(1));
        assertEquals(0, view.getUndoItemCount());
        assertFalse(calls.canUndo);
        assertTrue(view.redo(1));
        assertEquals(1, view.allItems.size());
    }

    @Test
    public void redoPutsBackTheLastUndoneItemFirst() {
        CommentDoodleView view = pageView();
        CheckStrikeItem a = new CheckStrikeItem(view, true, 40, new DoodleColor(0xffff0000), 1f);
        CheckStrikeItem b = new CheckStrikeItem(view, false, 40, new DoodleColor(0xffff0000), 1f);
        CheckStrikeItem c = new CheckStrikeItem(view, true, 40, new DoodleColor(0xffff0000), 1f);
        view.addNewItem(a);
        view.addNewItem(b);
        view.addNewItem(c);

        assertTrue(view.undo(3));
        assertTrue(view.allItems.isEmpty());
        view.redo(1);
        assertEquals(List.of(a), view.allItems);
        // a new item drops what could still be redone
        view.addNewItem(c);
        assertFalse(view.redo(1));
    }

    @Test
    public void inEditModeADragMovesAMarkAndKeepsItOnThePage() {
        CommentDoodleView view = pageView();
        CheckStrikeItem mark = new CheckStrikeItem(view, true, 40, new DoodleColor(0xffff0000), 1f);
        view.addNewItem(mark);
        mark.setLocation(100, 100);
        view.setEditMode(true);
        float all = view.getAllScale();
        float left = view.getWidth() / 2f - view.getBitmap().getWidth() * all / 2f;
        float top = view.getHeight() / 2f - view.getBitmap().getHeight() * all / 2f;

        touch(view, MotionEvent.ACTION_DOWN, left + 110 * all, top + 110 * all);
        touch(view, MotionEvent.ACTION_MOVE, left + 160 * all, top + 130 * all);
        touch(view, MotionEvent.ACTION_UP, left + 160 * all, top + 130 * all);
        assertEquals(150, mark.getLeft(), 0.5f);
        assertEquals(120, mark.getTop(), 0.5f);
        assertEquals(1, view.allItems.size());

        // dragged past the page's edge, the mark is put back inside it
        touch(view, MotionEvent.ACTION_DOWN, left + 160 * all, top + 130 * all);
        touch(view, MotionEvent.ACTION_MOVE, left - 500 * all, top + 130 * all);
        touch(view, MotionEvent.ACTION_UP, left - 500 * all, top + 130 * all);
        assertEquals(0, mark.getLeft(), 0.5f);
    }

    @Test
    public void anItemIsAddedOnceAndOnlyToItsOwnPage() {
        CommentDoodleView view = pageView();
        CheckStrikeItem mark = new CheckStrikeItem(view, true, 40, new DoodleColor(0xffff0000), 1f);
        view.addNewItem(mark);
        assertThrows(RuntimeException.class, () -> view.addNewItem(mark));

        CommentDoodleView other = pageView();
        assertThrows(RuntimeException.class,
                () -> other.addNewItem(new CheckStrikeItem(view, true, 40, new DoodleColor(0xffff0000), 1f)));
    }
}
