package com.quanevan.tyty.common.ui.doodle;

import android.graphics.Canvas;
import android.graphics.RectF;

import doodleapi.BoundsCheckable;
import doodlecore.DoodleSurface;
import doodlecore.ItemColor;
import doodleitems.BaseDoodleItem;
import doodlemodel.BoundedItem;

/**
 * An item that stands in a box and can be dragged: frame is the box at the item's own size, with
 * its top left at 0,0; the item is placed by its top left corner (setLocation) and drawn enlarged
 * by its scale.
 */
public abstract class MovableItem extends BaseDoodleItem implements BoundedItem, BoundsCheckable {

    public final RectF frame = new RectF();
    private float left;
    private float top;

    protected MovableItem(DoodleSurface doodle, DoodlePen pen, ItemColor color, float size, float scale) {
        super(doodle, pen, null, color, size);
        this.scale = scale;
    }

    /** Sets frame to the item's unscaled size. */
    protected abstract void measure(RectF frame);

    /** Draws the item in its own frame, before scaling and placing. */
    protected abstract void drawContent(Canvas canvas);

    protected void updateFrame() {
        frame.setEmpty();
        measure(frame);
        centerX = left + frame.width() * scale / 2f;
        centerY = top + frame.height() * scale / 2f;
    }

    public void setLocation(float x, float y) {
        left = x;
        top = y;
        updateFrame();
    }

    /** Places the item so that its centre is at x, y. */
    public void setCenter(float x, float y) {
        updateFrame();
        setLocation(x - frame.width() * scale / 2f, y - frame.height() * scale / 2f);
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        updateFrame();
    }

    @Override
    public RectF getBounds() {
        return new RectF(left, top, left + frame.width() * scale, top + frame.height() * scale);
    }

    public boolean contains(float x, float y) {
        return getBounds().contains(x, y);
    }

    @Override
    public boolean isMovable() {
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        int count = canvas.save();
        canvas.translate(left, top);
        canvas.scale(scale, scale);
        drawContent(canvas);
        canvas.restoreToCount(count);
    }
}
