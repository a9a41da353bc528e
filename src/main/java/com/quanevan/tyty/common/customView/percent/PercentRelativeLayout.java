/*
 * A RelativeLayout that lets its children carry percentage layout info, which a
 * PercentLayoutHelper bound to this view acts on. In onMeasure the helper gets the specs before
 * RelativeLayout measures, and a second measure runs if the helper asks for one. After layout, the
 * helper's adjustChildren is called. Each inflated child gets the nested LayoutParams, which reads
 * its percent info from the child's XML attributes.
 */
package com.quanevan.tyty.common.customView.percent;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout
{
    private final PercentLayoutHelper percentHelper = new PercentLayoutHelper(this);

    public PercentRelativeLayout(Context context)
    {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        this.percentHelper.adjustChildren();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The helper handles the specs before the superclass measures, so it can act on the
        // children before they are sized.
        this.percentHelper.handleMeasure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A second full RelativeLayout pass runs only when the helper reports that the first pass
        // needs redoing.
        if (this.percentHelper.needsRemeasure())
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        // Overriding this makes inflated children get the percent-aware params below instead of
        // plain RelativeLayout ones.
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams implements PercentLayoutHelper.PercentLayoutInfoProvider
    {
        private PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo;

        public LayoutParams(Context context, AttributeSet attrs)
        {
            super(context, attrs);
            // Percent info is parsed from the same attribute set that the superclass constructor
            // just read.
            this.percentLayoutInfo = PercentLayoutHelper.createPercentLayoutInfo(context, attrs);
        }

        public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo()
        {
            return this.percentLayoutInfo;
        }

        protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr)
        {
            // Reading the base width and height is handed to the helper instead of the framework
            // default.
            PercentLayoutHelper.fillBaseAttributes(this, a, widthAttr, heightAttr);
        }
    }
}
