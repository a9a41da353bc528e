package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodle;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleSelectableItem;

/**
 * An item that can be selected, moved, scaled and deleted. Its frame is mBounds in item
 * coordinates; when selected, a dashed frame and a delete button at the frame's top-right corner are
 * drawn above everything.
 */
public abstract class DoodleSelectableItemBase extends DoodleItemBase implements IDoodleSelectableItem {

    protected final RectF mBounds = new RectF();
    private boolean mIsSelected;
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PointF mTemp = new PointF();

    public DoodleSelectableItemBase(IDoodle doodle) {
        super(doodle);
    }

    /**
     * Recomputes mBounds from the content and puts the pivot at its centre.
     */
    protected void resetBounds() {
        resetBounds(mBounds);
        setPivot(mBounds.centerX(), mBounds.centerY());
    }

    protected abstract void resetBounds(RectF bounds);

    @Override
    protected void onSizeChanged() {
        resetBounds();
    }

    @Override
    public boolean isSelected() {
        return mIsSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        mIsSelected = selected;
        refresh();
    }

    @Override
    public RectF getBounds() {
        return mBounds;
    }

    /**
     * Touch slack around the frame and radius of the delete button, in doodle pixels: two units.
     */
    private float touchSlack() {
        float unit = getDoodle() == null ? 1 : getDoodle().getUnitSize();
        return unit * 8 / Math.max(getScale(), 0.01f);
    }

    @Override
    public boolean contains(float x, float y) {
        toItemPoint(x, y, mTemp);
        float slack = touchSlack();
        return mTemp.x >= mBounds.left - slack && mTemp.x <= mBounds.right + slack
                && mTemp.y >= mBounds.top - slack && mTemp.y <= mBounds.bottom + slack;
    }

    @Override
    public boolean canDel(float x, float y) {
        if (!mIsSelected) {
            return false;
        }
        toItemPoint(x, y, mTemp);
        float dx = mTemp.x - mBounds.right;
        float dy = mTemp.y - mBounds.top;
        float r = touchSlack();
        return dx * dx + dy * dy <= r * r;
    }

    @Override
    public boolean canClick() {
        return true;
    }

    @Override
    protected void doDrawAtTheTop(Canvas canvas) {
        if (!mIsSelected) {
            return;
        }
        float unit = getDoodle() == null ? 1 : getDoodle().getUnitSize();
        float stroke = unit / Math.max(getScale(), 0.01f);
        mFramePaint.reset();
        mFramePaint.setAntiAlias(true);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(stroke);
        mFramePaint.setColor(0xFF3296FA);
        mFramePaint.setPathEffect(new DashPathEffect(new float[]{stroke * 4, stroke * 3}, 0));
        canvas.drawRect(mBounds, mFramePaint);
        // delete button: a red disc with a white cross
        float r = touchSlack() * 0.75f;
        mFramePaint.reset();
        mFramePaint.setAntiAlias(true);
        mFramePaint.setStyle(Paint.Style.FILL);
        mFramePaint.setColor(0xFFFF4D4F);
        canvas.drawCircle(mBounds.right, mBounds.top, r, mFramePaint);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(stroke * 1.5f);
        mFramePaint.setColor(Color.WHITE);
        float c = r * 0.45f;
        canvas.drawLine(mBounds.right - c, mBounds.top - c, mBounds.right + c, mBounds.top + c, mFramePaint);
        canvas.drawLine(mBounds.right - c, mBounds.top + c, mBounds.right + c, mBounds.top - c, mFramePaint);
    }
}
