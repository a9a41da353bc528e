// Stand-in for AutoLayout's AutoLinearLayout: a LinearLayout whose children are scaled from design size before each measure.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zhy.autolayout.utils.AutoLayoutHelper;

public class AutoLinearLayout extends LinearLayout {

    private final AutoLayoutHelper mHelper = new AutoLayoutHelper(this);

    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isInEditMode()) {
            mHelper.adjustChildren();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams implements AutoLayoutHelper.AutoLayoutParams {

        private AutoLayoutInfo mAutoLayoutInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            mAutoLayoutInfo = AutoLayoutHelper.getAutoLayoutInfo(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, float weight) {
            super(width, height, weight);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        @Override
        public AutoLayoutInfo getAutoLayoutInfo() {
            return mAutoLayoutInfo;
        }

        /** Design top margin and its 4:3 value; like setWHSize, nothing on params built in code. */
        public void setMarginTopVal(int top, int top43) {
            if (mAutoLayoutInfo != null) {
                mAutoLayoutInfo.setMarginTopVal(top, top43);
            }
        }

        public void setMarginTopVal(int top) {
            setMarginTopVal(top, -1);
        }

        /** Design bottom margin and its 4:3 value; like setWHSize, nothing on params built in code. */
        public void setMarginBottomVal(int bottom, int bottom43) {
            if (mAutoLayoutInfo != null) {
                mAutoLayoutInfo.setMarginBottomVal(bottom, bottom43);
            }
        }

        public void setMarginBottomVal(int bottom) {
            setMarginBottomVal(bottom, -1);
        }

        /** Design width and height. Params built in code carry no AutoLayoutInfo, so this does nothing on them. */
        public void setWHSize(int width, int height) {
            if (mAutoLayoutInfo != null) {
                mAutoLayoutInfo.setWithVal(width, -1);
                mAutoLayoutInfo.setHeightVal(height, -1);
            }
        }
    }
}
