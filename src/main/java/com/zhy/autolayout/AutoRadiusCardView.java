/*
 * Draws a MaterialCardView with a separate radius on each corner: the card's own radius is zeroed,
 * and onDraw clips the canvas to a rounded rectangle built from four stored radii before the card
 * draws. The radii come from XML attributes at construction and can be replaced through
 * setRadiusLRTB, which redraws. As in the other auto layouts, an AutoLayoutHelper adjusts the
 * children before each measure outside the editor preview.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.google.android.material.card.MaterialCardView;

import com.zhy.autolayout.utils.AutoLayoutHelper;

public class AutoRadiusCardView extends MaterialCardView {


    public AutoRadiusCardView(Context context) {
        this(context, null);
    }


    /**
     * Corner radii in pixels, read from dimension attributes, with 0 meaning a square corner.
     */
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomRightRadius;
    private float bottomLeftRadius;


    private RectF getRectF() {
        Rect r = new Rect();
        // getDrawingRect yields the visible area in the view's own coordinates, scroll offsets
        // included.
        getDrawingRect(r);
        return new RectF(r);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        //切圆角
        Path pathClip = new Path();
        // Path.addRoundRect takes an x and a y radius per corner, clockwise from top-left; equal
        // pairs give circular corners, so a topLeftRadius of 12 fills the first two slots with 12,
        // 12.
        float[] outerRadius = new float[]{
                topLeftRadius, topLeftRadius, //左上圆角
                topRightRadius, topRightRadius, //右上圆角
                bottomRightRadius, bottomRightRadius, //右下圆角
                bottomLeftRadius, bottomLeftRadius, //左下圆角
        };
        pathClip.addRoundRect(getRectF(), outerRadius, Path.Direction.CW);
        canvas.clipPath(pathClip, Region.Op.INTERSECT);


        super.onDraw(canvas);
    }


    private final AutoLayoutHelper autoHelper = new AutoLayoutHelper(this);

    //2.自动适配onMeasure
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isInEditMode()) {
            autoHelper.adjustChildren();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * The float arguments come in topLeft, topRight, bottomLeft order, with bottomRight last as an
     * int.
     */
    public void setRadiusLRTB(float topLeftRadius, float topRightRadius, float bottomLeftRadius,
                              int bottomRightRadius) {
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.bottomRightRadius = bottomRightRadius;

        invalidate();
    }


    public AutoRadiusCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public AutoRadiusCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Zeroes the card's built-in corner radius so it does not round the card on top of the
        // per-corner clip.
        setRadius(0);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadiusCardView);
        topLeftRadius = typedArray.getDimension(R.styleable.RadiusCardView_rcv_topLeftRadiu, 0);
        topRightRadius = typedArray.getDimension(R.styleable.RadiusCardView_rcv_topRightRadiu, 0);
        bottomRightRadius = typedArray.getDimension(R.styleable.RadiusCardView_rcv_bottomRightRadiu, 0);
        bottomLeftRadius = typedArray.getDimension(R.styleable.RadiusCardView_rcv_bottomLeftRadiu, 0);
        setBackground(new ColorDrawable());
    }

    //3.自动适配LayoutParams
    @Override
    public AutoFrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new AutoFrameLayout.LayoutParams(getContext(), attrs);
    }


}
