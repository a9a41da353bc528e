// Stand-in for RWidget's RBaseHelper: draws a view's shape background (colour or drawable, corner radii, border).
package com.ruffian.library.widget.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.zhy.autolayout.R;

/**
 * Until an attribute or a setter styles it, the view keeps its own background. Once styled, the
 * background is the normal drawable when one is set, else a rounded rectangle in the normal colour
 * with the border; draw() paints the border again over a container's children.
 */
public class RBaseHelper<T extends View> {

    protected final T mView;
    private final float[] mRadii = new float[4]; // top-left, top-right, bottom-left, bottom-right
    private int mBackgroundColorNormal;
    private Drawable mBackgroundDrawableNormal;
    private int mBorderWidthNormal;
    private int mBorderColorNormal;
    private int[] mBackgroundColorNormalArray;
    private GradientDrawable.Orientation mGradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
    private boolean mStyled;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mBorderPath = new Path();
    private final RectF mBounds = new RectF();

    public RBaseHelper(Context context, T view, AttributeSet attrs) {
        mView = view;
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RBaseView);
        float radius = a.getDimension(R.styleable.RBaseView_corner_radius, 0);
        mRadii[0] = a.getDimension(R.styleable.RBaseView_corner_radius_top_left, radius);
        mRadii[1] = a.getDimension(R.styleable.RBaseView_corner_radius_top_right, radius);
        mRadii[2] = a.getDimension(R.styleable.RBaseView_corner_radius_bottom_left, radius);
        mRadii[3] = a.getDimension(R.styleable.RBaseView_corner_radius_bottom_right, radius);
        TypedValue background = a.peekValue(R.styleable.RBaseView_background_normal);
        if (background != null) {
            if (background.type >= TypedValue.TYPE_FIRST_COLOR_INT && background.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                mBackgroundColorNormal = background.data;
            } else {
                mBackgroundDrawableNormal = a.getDrawable(R.styleable.RBaseView_background_normal);
            }
        }
        mBorderWidthNormal = a.getDimensionPixelSize(R.styleable.RBaseView_border_width_normal, 0);
        mBorderColorNormal = a.getColor(R.styleable.RBaseView_border_color_normal, 0);
        boolean styled = a.getIndexCount() > 0;
        a.recycle();
        if (styled) {
            apply();
        }
    }

    public RBaseHelper setCornerRadius(float radius) {
        return setCornerRadius(radius, radius, radius, radius);
    }

    public RBaseHelper setCornerRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        mRadii[0] = topLeft;
        mRadii[1] = topRight;
        mRadii[2] = bottomLeft;
        mRadii[3] = bottomRight;
        apply();
        return this;
    }

    public RBaseHelper setBackgroundColorNormal(int color) {
        mBackgroundColorNormal = color;
        mBackgroundColorNormalArray = null;
        mBackgroundDrawableNormal = null;
        apply();
        return this;
    }

    /** A gradient through the given colours, in the gradient orientation, replaces the normal colour. */
    public RBaseHelper setBackgroundColorNormalArray(int[] colors) {
        mBackgroundColorNormalArray = colors;
        mBackgroundDrawableNormal = null;
        apply();
        return this;
    }

    public RBaseHelper setGradientOrientation(GradientDrawable.Orientation orientation) {
        mGradientOrientation = orientation;
        apply();
        return this;
    }

    public RBaseHelper setBackgroundDrawableNormal(Drawable drawable) {
        mBackgroundDrawableNormal = drawable;
        apply();
        return this;
    }

    public RBaseHelper setBorderWidthNormal(int width) {
        mBorderWidthNormal = width;
        apply();
        return this;
    }

    public RBaseHelper setBorderColorNormal(int color) {
        mBorderColorNormal = color;
        apply();
        return this;
    }

    private float[] radii8() {
        return new float[]{mRadii[0], mRadii[0], mRadii[1], mRadii[1], mRadii[3], mRadii[3], mRadii[2], mRadii[2]};
    }

    private void apply() {
        mStyled = true;
        if (mBackgroundDrawableNormal != null) {
            mView.setBackground(mBackgroundDrawableNormal);
        } else {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadii(radii8());
            if (mBackgroundColorNormalArray != null) {
                shape.setOrientation(mGradientOrientation);
                shape.setColors(mBackgroundColorNormalArray);
            } else {
                shape.setColor(mBackgroundColorNormal);
            }
            if (mBorderWidthNormal > 0) {
                shape.setStroke(mBorderWidthNormal, mBorderColorNormal);
            }
            mView.setBackground(shape);
        }
        mView.invalidate();
    }

    /** Keeps the bounds the border is drawn in. */
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mBounds.set(0, 0, right - left, bottom - top);
    }

    /** Paints the border over whatever the container's children drew. */
    public void draw(Canvas canvas) {
        if (!mStyled || mBorderWidthNormal <= 0 || mBounds.isEmpty()) {
            return;
        }
        float half = mBorderWidthNormal / 2f;
        RectF rect = new RectF(mBounds.left + half, mBounds.top + half, mBounds.right - half, mBounds.bottom - half);
        mBorderPath.reset();
        mBorderPath.addRoundRect(rect, radii8(), Path.Direction.CW);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidthNormal);
        mBorderPaint.setColor(mBorderColorNormal);
        canvas.drawPath(mBorderPath, mBorderPaint);
    }
}
