// Stand-in for AutoLayout's AutoRelativeLayout: a RelativeLayout whose children are scaled from design size before each measure.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zhy.autolayout.utils.AutoLayoutHelper;

public class AutoRelativeLayout extends RelativeLayout {

    private final AutoLayoutHelper mHelper = new AutoLayoutHelper(this);

    public AutoRelativeLayout(Context context) {
        super(context);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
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

    public static class LayoutParams extends RelativeLayout.LayoutParams implements AutoLayoutHelper.AutoLayoutParams {

        private AutoLayoutInfo mAutoLayoutInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            mAutoLayoutInfo = AutoLayoutHelper.getAutoLayoutInfo(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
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

        /** Design width and height. Params built in code carry no AutoLayoutInfo, so these setters do nothing on them. */
        public void setWHSize(int width, int height) {
            if (mAutoLayoutInfo != null) {
                mAutoLayoutInfo.setWithVal(width, -1);
                mAutoLayoutInfo.setHeightVal(height, -1);
            }
        }

        public void setLeftMargin(int left) {
            if (mAutoLayoutInfo != null) {
                mAutoLayoutInfo.setMarginLeftVal(left);
            }
        }

        public void setRightMargin(int right) {
            if (mAutoLayoutInfo != null) {
                mAutoLayoutInfo.setMarginRightVal(right);
            }
        }

        /** The child's (a TextView's) text size and its 4:3 size. */
        public void setTextSize(int textSize, int textSize43) {
            if (mAutoLayoutInfo != null) {
                mAutoLayoutInfo.setTextSizeVal(textSize, textSize43);
            }
        }
    }
}
