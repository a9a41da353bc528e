package doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.quanevan.tyty.common.ui.doodle.CommentDoodleView;
import com.quanevan.tyty.common.ui.doodle.DoodleColor;
import com.quanevan.tyty.common.ui.doodle.DoodlePen;
import com.quanevan.tyty.common.ui.doodle.RecordItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import doodlecore.DoodleCallback;
import doodlecore.DoodleItem;
import doodlecore.DoodleSurface;
import doodleitems.BaseDoodleItem;
import ea.DoodleInfo;
import marks.CheckStrikeItem;

/** A comment page's touches: stamping answer marks, tapping and long-pressing the items on it. */
@RunWith(RobolectricTestRunner.class)
public class DoodleTouchDetectorTest {

    private CommentDoodleView view;
    private DoodleHolder holder;
    private final List<DoodleItem> clicked = new ArrayList<>();
    private final List<DoodleItem> deleteAsked = new ArrayList<>();
    private final List<BaseDoodleItem> added = new ArrayList<>();
    private final List<BaseDoodleItem> removed = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new CommentDoodleView(activity, null, "s1", false, new DoodleCallback() {
            @Override
            public void onReady(DoodleSurface surface) {
            }

            @Override
            public void onSave(DoodleSurface surface, DoodleInfo info, Runnable onAddItemFinished) {
            }
        });
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 600);
        view.setLayerImgBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), null);
        holder = new DoodleHolder(view, new BaseDoodleHolder.DoodleStateListener() {
            @Override
            public void onTouchStart(DoodleSurface v, float cx, float cy) {
            }

            @Override
            public void onTouchEnd(DoodleSurface v, float cx, float cy) {
            }

            @Override
            public void onItemChanged(DoodleSurface surface, BaseDoodleItem doodleItem, boolean isAdd) {
                (isAdd ? added : removed).add(doodleItem);
            }
        });
        holder.setActionListener(new BaseDoodleHolder.DoodleActionListener() {
            @Override
            public void onDeleteItem(DoodleItem item) {
                deleteAsked.add(item);
            }

            @Override
            public void onClickItem(DoodleItem item) {
                clicked.add(item);
            }
        });
        view.setDefaultTouchDetector(new DoodleTouchDetector(activity, holder));
    }

    private void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    @Test
    public void theAnswerMarkPenStampsARightOrWrongMark() {
        view.setPen(DoodlePen.BITMAP);
        holder.setBitmapMode(true);
        tap(400, 300);
        holder.setBitmapMode(false);
        tap(200, 150);

        assertEquals(2, view.getItemCount());
        assertEquals(2, added.size());
        assertTrue(((CheckStrikeItem) added.get(0)).isCheckmark());
        assertFalse(((CheckStrikeItem) added.get(1)).isCheckmark());
    }

    @Test
    public void aTapOnAnEditableItemSelectsAndReportsIt() {
        RecordItem record = new RecordItem(view, "a.m4a", "3", 40, new DoodleColor(0xffff0000), 1f);
        record.setCenter(200, 150);
        view.addNewItem(record);
        holder.setItemEditable(true);

        android.graphics.PointF onScreen = toView(200, 150);
        tap(onScreen.x, onScreen.y);

        assertEquals(1, clicked.size());
        assertSame(record, clicked.get(0));
        assertSame(record, holder.getSelectedItem());
        assertTrue(deleteAsked.isEmpty());
    }

    @Test
    public void tapsDoNotSelectWhileItemsAreNotEditable() {
        RecordItem record = new RecordItem(view, "a.m4a", "3", 40, new DoodleColor(0xffff0000), 1f);
        record.setCenter(200, 150);
        view.addNewItem(record);

        android.graphics.PointF onScreen = toView(200, 150);
        tap(onScreen.x, onScreen.y);

        assertTrue(clicked.isEmpty());
        assertEquals(null, holder.getSelectedItem());
    }

    @Test
    public void theBrushStillDrawsWithTheDetectorSet() {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 200, 0);
        MotionEvent move = MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 400, 300, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 400, 300, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(move);
        view.dispatchTouchEvent(up);

        assertEquals(1, view.getUndoItemCount());
        assertTrue(clicked.isEmpty());
    }

    @Test
    public void aPageKeepsOneRecordingOnly() {
        RecordItem first = new RecordItem(view, "a.m4a", "3", 40, new DoodleColor(0xffff0000), 1f);
        view.addNewItem(first);
        RecordItem second = new RecordItem(view, "b.m4a", "5", 40, new DoodleColor(0xffff0000), 1f);
        view.replaceItemOfType(RecordItem.class, second);
        view.addNewItem(second);

        assertEquals(1, view.getItemCount());
        assertEquals(1, removed.size());
        assertSame(first, removed.get(0));
    }

    /** The view point over the page point x, y. */
    private android.graphics.PointF toView(float x, float y) {
        android.graphics.PointF origin = view.toPagePoint(0, 0);
        android.graphics.PointF unit = view.toPagePoint(1, 1);
        float scale = unit.x - origin.x;
        return new android.graphics.PointF((x - origin.x) / scale, (y - origin.y) / scale);
    }
}
