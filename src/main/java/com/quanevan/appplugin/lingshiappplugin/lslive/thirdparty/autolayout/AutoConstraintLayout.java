package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.scaler.UIScale;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoLayoutHelper;

/**
 * A ConstraintLayout whose children are scaled from design pixels before each measure, with the
 * 4:3 values of their XML on 4:3 screens.
 */
public class AutoConstraintLayout extends ConstraintLayout {
    private final AutoLayoutHelper mHelper = new AutoLayoutHelper(this);

    public AutoConstraintLayout(Context context) {
        super(context);
    }

    public AutoConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isInEditMode()) {
            mHelper.adjustChildren();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    public static class LayoutParams extends ConstraintLayout.LayoutParams implements AutoLayoutHelper.AutoLayoutParams {
        private AutoLayoutInfo mAutoLayoutInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            mAutoLayoutInfo = AutoLayoutHelper.getAutoLayoutInfo(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
            mAutoLayoutInfo = new AutoLayoutInfo();
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            mAutoLayoutInfo = source instanceof LayoutParams ? ((LayoutParams) source).mAutoLayoutInfo : new AutoLayoutInfo();
        }

        @Override
        public AutoLayoutInfo getAutoLayoutInfo() {
            return mAutoLayoutInfo;
        }

        /**
         * Text size of the child (a TextView) in design pixels, and on 4:3 screens.
         */
        public void setTextSize(int textSize, int textSize4To3) {
            mAutoLayoutInfo.setTextSizeVal(textSize, textSize4To3);
        }

        /**
         * Width and height of the child in design pixels.
         */
        public void setWHSize(int width, int height) {
            mAutoLayoutInfo.setWithVal(width, -1);
            mAutoLayoutInfo.setHeightVal(height, -1);
        }

        /**
         * Bottom margin in design pixels, scaled as the layout's margins are.
         */
        public void setBottomMargin(int margin) {
            bottomMargin = UIScale.inst().margin().scaleY(margin);
        }
    }
}
