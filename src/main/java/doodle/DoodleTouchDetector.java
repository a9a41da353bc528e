package doodle;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.quanevan.tyty.common.ui.doodle.DoodlePen;
import com.quanevan.tyty.common.ui.doodle.DoodleView;
import com.quanevan.tyty.common.ui.doodle.MovableItem;

import doodlecore.DoodleItem;
import marks.CheckStrikeItem;

/**
 * Reads the touches on a doodle page for its holder: touch start and end go to the state
 * listener; with the bitmap pen a tap stamps the holder's answer mark; where items are editable, a tap on an item selects it and reports the click, a long
 * press selects it and asks to delete it, and a tap beside every item drops the selection.
 */
public class DoodleTouchDetector {

    private final BaseDoodleHolder holder;
    private final GestureDetector gestureDetector;
    private DoodleView view;

    public DoodleTouchDetector(Context context, BaseDoodleHolder holder) {
        this.holder = holder;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (view != null && view.getPen() == DoodlePen.BITMAP) {
                    // the bitmap pen stamps the answer mark the holder holds: a check mark
                    // (bitmap mode on) or a cross
                    PointF point = view.toPagePoint(e.getX(), e.getY());
                    view.addNewItem(CheckStrikeItem.create(view, holder.isBitmapMode(), 1f, point.x, point.y));
                    return true;
                }
                if (!holder.isItemEditable() || view == null) {
                    return false;
                }
                MovableItem item = view.findItemAt(e.getX(), e.getY());
                holder.setSelectedItem(item);
                if (item != null && holder.getActionListener() != null) {
                    holder.getActionListener().onClickItem(item);
                }
                return item != null;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (!holder.isItemEditable() || view == null) {
                    return;
                }
                MovableItem item = view.findItemAt(e.getX(), e.getY());
                if (item != null) {
                    holder.setSelectedItem(item);
                    if (holder.getActionListener() != null) {
                        holder.getActionListener().onDeleteItem(item);
                    }
                }
            }
        });
    }

    /** The view whose touches this detector reads. */
    public void attach(DoodleView view) {
        this.view = view;
    }

    public BaseDoodleHolder getHolder() {
        return holder;
    }

    /** Called by the view with each touch before it draws; true when a tap stamped or hit an item. */
    public boolean onTouchEvent(MotionEvent event) {
        BaseDoodleHolder.DoodleStateListener listener = holder.getStateListener();
        if (listener != null && view != null) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                listener.onTouchStart(view, event.getX(), event.getY());
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                listener.onTouchEnd(view, event.getX(), event.getY());
            }
        }
        return gestureDetector.onTouchEvent(event);
    }

    /** The view's items changed: the holder hears of it. */
    public void onItemChanged(DoodleItem item, boolean isAdd) {
        holder.notifyItemChanged(item, isAdd);
    }
}
