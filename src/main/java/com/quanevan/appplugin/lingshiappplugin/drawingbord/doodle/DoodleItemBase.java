package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodle;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleColor;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleItem;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleItemListener;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodlePen;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodlePenStyle;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleShape;

import java.util.ArrayList;
import java.util.List;

/**
 * 涂鸦项基类: the drawing tools of the item, taken from the doodle when it is made, and its place,
 * rotation and scale. The content is drawn by doDraw in item coordinates: (0, 0) at the location,
 * rotated and scaled about the pivot.
 */
public abstract class DoodleItemBase implements IDoodleItem {

    private IDoodle mDoodle;
    private IDoodlePen mPen;
    private IDoodleShape mShape;
    private IDoodlePenStyle mPenStyle;
    private IDoodleColor mColor;
    private float mSize;
    private int mAlpha;
    private final PointF mLocation = new PointF();
    private float mItemRotate;
    private float mScale = 1;
    private float mPivotX, mPivotY;
    private boolean mNeedClipOutside = true;
    private final List<IDoodleItemListener> mItemListeners = new ArrayList<>();
    protected final Paint mPaint = new Paint();

    public DoodleItemBase(IDoodle doodle) {
        mDoodle = doodle;
        if (doodle != null) {
            mPen = doodle.getPen().copy();
            mShape = doodle.getShape().copy();
            mPenStyle = doodle.getPenStyle() == null ? null : doodle.getPenStyle().copy();
            mColor = doodle.getColor().copy();
            mSize = doodle.getSize();
            mAlpha = doodle.getmAlpha();
        }
    }

    @Override
    public void setDoodle(IDoodle doodle) {
        mDoodle = doodle;
    }

    @Override
    public IDoodle getDoodle() {
        return mDoodle;
    }

    @Override
    public void setPen(IDoodlePen pen) {
        mPen = pen;
        refresh();
    }

    @Override
    public IDoodlePen getPen() {
        return mPen;
    }

    @Override
    public void setShape(IDoodleShape shape) {
        mShape = shape;
        refresh();
    }

    @Override
    public IDoodleShape getShape() {
        return mShape;
    }

    @Override
    public IDoodlePenStyle getPenStyle() {
        return mPenStyle;
    }

    @Override
    public void setSize(float size) {
        mSize = size;
        onSizeChanged();
        notifyPropertyChanged(IDoodleItemListener.PROPERTY_SIZE);
        refresh();
    }

    @Override
    public float getSize() {
        return mSize;
    }

    @Override
    public void setColor(IDoodleColor color) {
        mColor = color;
        notifyPropertyChanged(IDoodleItemListener.PROPERTY_COLOR);
        refresh();
    }

    @Override
    public IDoodleColor getColor() {
        return mColor;
    }

    @Override
    public void setmAlpha(int alpha) {
        mAlpha = alpha;
        notifyPropertyChanged(IDoodleItemListener.PROPERTY_ALPHA);
        refresh();
    }

    @Override
    public int getmAlpha() {
        return mAlpha;
    }

    @Override
    public void setLocation(float x, float y) {
        mLocation.set(x, y);
        notifyPropertyChanged(IDoodleItemListener.PROPERTY_LOCATION);
        refresh();
    }

    @Override
    public PointF getLocation() {
        return mLocation;
    }

    @Override
    public void setItemRotate(float degree) {
        mItemRotate = degree;
        notifyPropertyChanged(IDoodleItemListener.PROPERTY_ROTATE);
        refresh();
    }

    @Override
    public float getItemRotate() {
        return mItemRotate;
    }

    @Override
    public void setScale(float scale) {
        mScale = scale;
        notifyPropertyChanged(IDoodleItemListener.PROPERTY_SCALE);
        refresh();
    }

    @Override
    public float getScale() {
        return mScale;
    }

    /**
     * Pivot of rotation and scale, in item coordinates.
     */
    public void setPivot(float x, float y) {
        mPivotX = x;
        mPivotY = y;
    }

    public float getPivotX() {
        return mPivotX;
    }

    public float getPivotY() {
        return mPivotY;
    }

    @Override
    public void addItemListener(IDoodleItemListener listener) {
        if (listener != null && !mItemListeners.contains(listener)) {
            mItemListeners.add(listener);
        }
    }

    @Override
    public void removeItemListener(IDoodleItemListener listener) {
        mItemListeners.remove(listener);
    }

    private void notifyPropertyChanged(int property) {
        for (IDoodleItemListener listener : new ArrayList<>(mItemListeners)) {
            listener.onPropertyChanged(property);
        }
    }

    @Override
    public void onAdd() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public boolean isNeedClipOutside() {
        return mNeedClipOutside;
    }

    public void setNeedClipOutside(boolean needClipOutside) {
        mNeedClipOutside = needClipOutside;
    }

    /**
     * Maps item coordinates to doodle coordinates, the transform draw applies to the canvas.
     */
    public Matrix getItemMatrix(Matrix out) {
        out.reset();
        out.setScale(mScale, mScale, mPivotX, mPivotY);
        out.postRotate(mItemRotate, mPivotX, mPivotY);
        out.postTranslate(mLocation.x, mLocation.y);
        return out;
    }

    /**
     * Maps a point in doodle coordinates to item coordinates.
     */
    public PointF toItemPoint(float x, float y, PointF out) {
        Matrix matrix = getItemMatrix(new Matrix());
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] pts = {x, y};
        inverse.mapPoints(pts);
        out.set(pts[0], pts[1]);
        return out;
    }

    @Override
    public void draw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.translate(mLocation.x, mLocation.y);
        canvas.rotate(mItemRotate, mPivotX, mPivotY);
        canvas.scale(mScale, mScale, mPivotX, mPivotY);
        doDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void drawAtTheTop(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.translate(mLocation.x, mLocation.y);
        canvas.rotate(mItemRotate, mPivotX, mPivotY);
        canvas.scale(mScale, mScale, mPivotX, mPivotY);
        doDrawAtTheTop(canvas);
        canvas.restoreToCount(saveCount);
    }

    /**
     * Sets up mPaint with the pen, shape, color, pen style, size and alpha of the item.
     */
    protected Paint configPaint() {
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mSize);
        mPaint.setTextSize(mSize);
        if (mPen != null) {
            mPen.config(this, mPaint);
        }
        if (mShape != null) {
            mShape.config(this, mPaint);
        }
        if (mPenStyle != null) {
            mPenStyle.config(this, mPaint);
        }
        mPaint.setAlpha(Math.max(0, Math.min(100, mAlpha)) * 255 / 100);
        return mPaint;
    }

    /**
     * Called when the size changed, before the item is redrawn.
     */
    protected void onSizeChanged() {
    }

    protected abstract void doDraw(Canvas canvas);

    protected void doDrawAtTheTop(Canvas canvas) {
    }

    /**
     * An item that is drawn live on the view is redrawn with the view. An item already painted into
     * the doodle bitmap needs that bitmap rebuilt.
     */
    @Override
    public void refresh() {
        if (mDoodle instanceof DoodleView) {
            DoodleView view = (DoodleView) mDoodle;
            if (view.mItemStack.contains(this) && !view.mItemStackOnViewCanvas.contains(this)) {
                view.refreshAll();
                return;
            }
        }
        if (mDoodle != null) {
            mDoodle.refresh();
        }
    }
}
