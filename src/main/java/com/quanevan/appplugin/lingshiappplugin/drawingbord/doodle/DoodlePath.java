package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodle;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodlePenStyle;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleShape;

/**
 * A stroke: a free-hand path (HAND_WRITE), or a shape spanned from a start to an end point, drawn
 * with the pen, color, size and pen style the doodle had when the stroke began.
 */
public class DoodlePath extends DoodleSelectableItemBase {

    private final Path mPath = new Path();
    private float mSx, mSy, mEx, mEy;
    private float mLastX, mLastY;

    /**
     * Starts a stroke at (x, y), in doodle coordinates.
     */
    public DoodlePath(IDoodle doodle, float x, float y) {
        super(doodle);
        mSx = mEx = mLastX = x;
        mSy = mEy = mLastY = y;
        mPath.moveTo(x, y);
        resetBounds();
    }

    /**
     * Continues the stroke to (x, y): the free-hand path gets a smooth segment, a shape gets its
     * end point.
     */
    public void updateTo(float x, float y) {
        if (getShape() == DoodleShape.HAND_WRITE) {
            mPath.quadTo(mLastX, mLastY, (mLastX + x) / 2, (mLastY + y) / 2);
            mLastX = x;
            mLastY = y;
        } else {
            mEx = x;
            mEy = y;
        }
        resetBounds();
        refresh();
    }

    /**
     * Ends the free-hand path at the last point.
     */
    public void finish() {
        if (getShape() == DoodleShape.HAND_WRITE) {
            mPath.lineTo(mLastX, mLastY);
            resetBounds();
        }
    }

    private Path currentPath() {
        IDoodleShape shape = getShape();
        if (shape == DoodleShape.HAND_WRITE || !(shape instanceof DoodleShape)) {
            return mPath;
        }
        Path path = new Path();
        ((DoodleShape) shape).buildPath(path, mSx, mSy, mEx, mEy);
        return path;
    }

    @Override
    protected void resetBounds(RectF bounds) {
        currentPath().computeBounds(bounds, true);
        float half = getSize() / 2;
        bounds.inset(-half, -half);
    }

    @Override
    protected void doDraw(Canvas canvas) {
        Paint paint = configPaint();
        Path path = currentPath();
        IDoodlePenStyle style = getPenStyle();
        if (style != null && style.isExtendPath()) {
            style.repeatPath(canvas, this, path, paint);
        } else {
            canvas.drawPath(path, paint);
        }
    }
}
