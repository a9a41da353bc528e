/*
 * Nested scroll view that caps its own height at a configurable maximum while scaling its child's
 * size and margins through AutoLayoutHelper. onMeasure measures the single child first when the
 * height spec is AT_MOST and, if the child reaches the cap, fixes the view's height at the cap
 * without calling the normal measure. Children inflated from XML get LayoutParams carrying
 * AutoLayoutInfo, which is what AutoLayoutHelper reads when adjusting them. It also draws through
 * an AutoLayoutDrawHelper like the other R layouts.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.custom;

import helper.AutoLayoutDrawHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLayoutInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoLayoutHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;

public class RNestedScrollView extends NestedScrollView {
    private final AutoLayoutHelper mAutoHelper = new AutoLayoutHelper(this);
    private AutoLayoutDrawHelper mHelper;
    /**
     * Cap in pixels; zero or negative means no cap, and -1 is the value when the attribute is
     * absent.
     */
    private int mMaxHeight;

    public RNestedScrollView(Context context) {
        this(context, null);
    }

    public RNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHelper = new AutoLayoutDrawHelper(context, attrs, this);
        TypedArray a = getContext().obtainStyledAttributes(attrs, AppResources.styleable.RNestedScrollView);
        int maxHeight = a.getDimensionPixelSize(AppResources.styleable.RNestedScrollView_maxHeight, -1);
        mMaxHeight = maxHeight;
        if (maxHeight > 0) {
            // Only a positive XML value is converted through getSizePercentHeightPx; for example,
            // an absent attribute keeps -1 and so disables the cap.
            mMaxHeight = AutoUtils.getSizePercentHeightPx(maxHeight);
        }
        a.recycle();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        mHelper.draw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mHelper.onLayout(changed);
    }

    public void setMaxHeight(int maxHeight) {
        // Stored as given in pixels, without the conversion the XML value gets; requestLayout
        // makes the next measure pass apply it.
        mMaxHeight = maxHeight;
        requestLayout();
    }

    public AutoLayoutDrawHelper getHelper() {
        return mHelper;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // 子布局高度达到设定的最大高度时，限制为最大高度
        if (mode == MeasureSpec.AT_MOST && getChildCount() > 0) {
            View scrollChild = getChildAt(0);
            if (!isInEditMode()) {
                // Adjustment is skipped in the layout editor preview, where the scaling setup may
                // not exist.
                mAutoHelper.adjustChildren();
            }
            // Measures the first child with the scroll view's own specs just to learn its natural
            // height.
            measureChild(scrollChild, widthMeasureSpec, heightMeasureSpec);
            int height = scrollChild.getMeasuredHeight();
            // Example: cap 600 px and child 900 px gives a 600 px tall view; a 400 px child falls
            // through to the normal measure below.
            if (height >= mMaxHeight && mMaxHeight > 0) {
                // Width comes from the child, and super.onMeasure is skipped because of the return
                // below.
                setMeasuredDimension(scrollChild.getMeasuredWidth(), mMaxHeight);
                //扩充子布局的宽高和Margin
                if (!isInEditMode()) {
                    mAutoHelper.adjustChildren();
                }
                return;
            }
        }
        //自动调整子布局的宽高和Margin
        if (!isInEditMode()) {
            // On the fall-through path from the AT_MOST branch, children are adjusted twice; both
            // calls happen before super measures them.
            mAutoHelper.adjustChildren();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Returning this subclass means every child inflated from XML carries AutoLayoutInfo for
        // AutoLayoutHelper to read.
        return new RNestedScrollView.LayoutParams(getContext(), attrs);
    }


    public static class LayoutParams extends FrameLayout.LayoutParams implements AutoLayoutHelper.AutoLayoutParams {
        /**
         * Filled only by the attribute constructor and copied by the same-type copy constructor;
         * the others leave it null.
         */
        private AutoLayoutInfo mAutoLayoutInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            mAutoLayoutInfo = AutoLayoutHelper.getAutoLayoutInfo(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int gravity) {
            super(width, height, gravity);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(FrameLayout.LayoutParams source) {
            // The cast picks the margin-copying super constructor, and gravity is then copied by
            // hand.
            super((ViewGroup.MarginLayoutParams) source);
            this.gravity = source.gravity;
        }

        public LayoutParams(LayoutParams source) {
            this((FrameLayout.LayoutParams) source);
            // Shares the same AutoLayoutInfo reference with the source, not a copy.
            this.mAutoLayoutInfo = source.mAutoLayoutInfo;
        }

        @Override
        public AutoLayoutInfo getAutoLayoutInfo() {
            return mAutoLayoutInfo;
        }

        public void setWHSize(int w, int h) {
            // Passes -1 for both percent bases.
            setWHSize(w, h, -1, -1);
        }


        public void setWHSize(int w, int h, int pw, int ph) {
            // No effect for params built without attributes, since their info is null.
            if (mAutoLayoutInfo != null) {
                mAutoLayoutInfo.setWithVal(w, pw);
                mAutoLayoutInfo.setHeightVal(h, ph);
            }
        }

    }
}
