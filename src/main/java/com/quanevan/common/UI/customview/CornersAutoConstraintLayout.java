/*
 * Clips this layout's whole drawing, children included, to a rounded rectangle. Radii come from
 * the CornersLinearLayout styleable: either one shared radius, or four per-corner radii when the
 * individual flag is set. onMeasure records the measured size, and draw uses it as the clip
 * rectangle. Before the first measure that rectangle is empty.
 */
package com.quanevan.common.UI.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import density.DensityUtils;
import com.quanevan.common.R;
import com.zhy.autolayout.AutoConstraintLayout;

public class CornersAutoConstraintLayout extends AutoConstraintLayout {

    private Context context;

    private float cornerRadius;
    /**
     * When true, the four per-corner radii below are used and cornerRadius is ignored.
     */
    private boolean individualCorners; //单独指定某些圆角
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;

    /**
     * Cached by onMeasure for draw; both stay 0 until the first measure.
     */
    private int viewWidth;
    private int viewHeight;

    public CornersAutoConstraintLayout(Context context) {
        this(context, null);
    }

    public CornersAutoConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornersAutoConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CornersLinearLayout);
        cornerRadius = typedArray.getDimension(R.styleable.CornersLinearLayout_corner, 0);

        individualCorners = typedArray.getBoolean(R.styleable.CornersLinearLayout_alone_set_corner, false);
        topLeftRadius = typedArray.getDimension(R.styleable.CornersLinearLayout_corner_top_left, 0);
        topRightRadius = typedArray.getDimension(R.styleable.CornersLinearLayout_corner_top_right, 0);
        bottomLeftRadius = typedArray.getDimension(R.styleable.CornersLinearLayout_corner_bottom_left, 0);
        bottomRightRadius = typedArray.getDimension(R.styleable.CornersLinearLayout_corner_bottom_right, 0);

        // A non-zero adaptive value replaces the plain corner radius. It is cut to an int before
        // DensityUtils.scale, so 12.7 px is passed on as 12.
        float adaptiveRadius = typedArray.getDimension(R.styleable.CornersLinearLayout_corner_adaptive, 0);
        if (adaptiveRadius != 0) {
            cornerRadius = DensityUtils.scale((int) adaptiveRadius);
        }

        typedArray.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        Path path = new Path();
        RectF rectF = new RectF(0f, 0f, viewWidth, viewHeight);
        if (individualCorners) {
            //左上，右上，右下，左下边角的半径
            float[] radii = new float[8];
            // Each corner takes an x and a y radius; setting both to the same value gives circular
            // rather than elliptical corners.
            radii[0] = radii[1] = topLeftRadius;

            radii[2] = radii[3] = topRightRadius;

            radii[4] = radii[5] = bottomRightRadius;

            radii[6] = radii[7] = bottomLeftRadius;
            path.addRoundRect(rectF, radii, Path.Direction.CCW);
        }
        else {
            // One radius is used on both axes for all four corners, and a radius of 0 clips to a
            // plain rectangle.
            path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CCW);
        }

        // Clipping before super.draw makes the background, content and children all follow the
        // rounded outline.
        canvas.clipPath(path);

        super.draw(canvas);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // The measured size is passed through unchanged; this step only records it.
        setMeasuredDimension(viewWidth, viewHeight);
    }

}
