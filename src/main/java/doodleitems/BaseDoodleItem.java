package doodleitems;

import android.graphics.Paint;

import com.quanevan.tyty.common.ui.doodle.DoodlePen;

import doodlecore.DoodleItem;
import doodlecore.DoodleSurface;
import doodlecore.ItemColor;
import doodlecore.ItemShape;

/**
 * The common base of the doodle items that a doodle colour configures paint for: the surface the
 * item belongs to, its pen, shape, colour, opacity, size, place and scale.
 */
public abstract class BaseDoodleItem implements DoodleItem {

    protected final DoodleSurface doodle;
    protected DoodlePen pen;
    protected ItemShape shape;
    protected ItemColor color;
    protected int alpha = 100;
    protected float size;
    protected float centerX;
    protected float centerY;
    protected float scale = 1f;
    protected boolean added;

    protected BaseDoodleItem(DoodleSurface doodle, DoodlePen pen, ItemShape shape, ItemColor color, float size) {
        this.doodle = doodle;
        this.pen = pen;
        this.shape = shape;
        this.color = color;
        this.size = size;
    }

    @Override
    public DoodleSurface getDoodle() {
        return doodle;
    }

    @Override
    public DoodlePen getPen() {
        return pen;
    }

    @Override
    public void setPen(DoodlePen pen) {
        this.pen = pen;
    }

    @Override
    public ItemShape getShape() {
        return shape;
    }

    @Override
    public ItemColor getColor() {
        return color;
    }

    @Override
    public void setColor(ItemColor color) {
        this.color = color;
    }

    @Override
    public void setmAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getmAlpha() {
        return alpha;
    }

    public float getSize() {
        return size;
    }

    @Override
    public float getCenterX() {
        return centerX;
    }

    @Override
    public float getCenterY() {
        return centerY;
    }

    @Override
    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public boolean isMovable() {
        return false;
    }

    @Override
    public boolean isUndoable() {
        return true;
    }

    @Override
    public void onAdd() {
        added = true;
    }

    @Override
    public void onRemove() {
        added = false;
    }

    /** A paint set up by the item's pen, shape and colour, at its size and opacity. */
    protected Paint makePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(size);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        if (color != null) {
            color.config(this, paint);
        }
        if (shape != null) {
            shape.config(this, paint);
        }
        if (pen != null) {
            pen.config(this, paint);
        }
        paint.setAlpha(Math.max(0, Math.min(255, paint.getAlpha() * alpha / 100)));
        return paint;
    }
}
