package doodlebounds;

import android.graphics.PointF;
import android.graphics.RectF;

import com.quanevan.tyty.common.ui.doodle.MovableItem;

import doodleapi.BoundsCheckable;
import upload.ResultCallback2;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the movable items of a page inside the page: bounds is the page's box; an item moved or
 * left partly outside it is put back inside, at the nearest place.
 */
public class ItemBoundsManager {

    public final RectF bounds = new RectF();
    private final List<MovableItem> items = new ArrayList<>();

    public ItemBoundsManager(RectF bounds) {
        this.bounds.set(bounds);
    }

    public void addItem(MovableItem item) {
        if (!items.contains(item)) {
            items.add(item);
        }
    }

    public void removeItem(MovableItem item) {
        items.remove(item);
    }

    /** A new page size: items now outside it are moved back in. */
    public void setBounds(float left, float top, float right, float bottom) {
        bounds.set(left, top, right, bottom);
        for (MovableItem item : items) {
            PointF location = insideLocation(item);
            if (location != null) {
                item.setLocation(location.x, location.y);
            }
        }
    }

    public boolean isInBounds(BoundsCheckable check) {
        return bounds.contains(check.getBounds());
    }

    /**
     * After a move: reports the place that keeps the item inside the page, or its own place when
     * it is inside already.
     */
    public void onItemMoved(MovableItem item, ResultCallback2<PointF> cb) {
        PointF location = insideLocation(item);
        cb.onResult(location != null ? location : new PointF(item.getLeft(), item.getTop()));
    }

    /** The top left that brings the item inside the bounds, or null when it is inside. */
    private PointF insideLocation(MovableItem item) {
        RectF box = item.getBounds();
        if (bounds.contains(box)) {
            return null;
        }
        float x = box.left;
        float y = box.top;
        if (box.right > bounds.right) x -= box.right - bounds.right;
        if (box.bottom > bounds.bottom) y -= box.bottom - bounds.bottom;
        if (x < bounds.left) x = bounds.left;
        if (y < bounds.top) y = bounds.top;
        return new PointF(x, y);
    }
}
