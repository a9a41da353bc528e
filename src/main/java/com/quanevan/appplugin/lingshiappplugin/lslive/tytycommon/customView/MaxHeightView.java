/*
 * Frames its children in a FrameLayout whose measured height is capped at a maximum height. The
 * cap is a fraction of the default display's height (0.60 unless the mhv_HeightRatio attribute is
 * set), lowered further by an optional mhv_HeightDimen attribute. onMeasure rewrites only the
 * height spec and passes the width through.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;

public class MaxHeightView extends FrameLayout {

    private static final float DEFAULT_MAX_RATIO = 0.60F;
    private static final int DEFAULT_MAX_HEIGHT = 0;

    private float mMaxRatio = DEFAULT_MAX_RATIO;
    private int mMaxHeight = DEFAULT_MAX_HEIGHT;

    public MaxHeightView(Context context) {
        super(context);
        init();
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before init(), which turns them into the final cap.
        initAttrs(context, attrs);
        init();
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init();
    }

    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int ScreenHeight = wm.getDefaultDisplay().getHeight();
        return ScreenHeight;
    }

    private void init() {
        // The raw attribute value is scaled by AutoUtils first; a result of 0 or less means "use
        // the ratio only". On a 1920-pixel screen with ratio 0.6, the ratio cap is 1152, and a
        // scaled 800 gives 800 while a scaled 1500 gives 1152.
        mMaxHeight = AutoUtils.getSizePercentHeightPx(mMaxHeight);
        if (mMaxHeight <= 0) {
            mMaxHeight = Math.round(getScreenHeight(getContext()) * mMaxRatio);
        } else {
            mMaxHeight = Math.round(Math.min(mMaxHeight, getScreenHeight(getContext()) * mMaxRatio));
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, AppResources.styleable.MaxHeightView);
        final int N = a.getIndexCount();
        // Only attributes actually present in the XML are visited, so absent ones keep their
        // defaults.
        for (int i = 0; i < N; ++i) {
            int index = a.getIndex(i);
            if (index == AppResources.styleable.MaxHeightView_mhv_HeightRatio) {
                mMaxRatio = a.getFloat(index, DEFAULT_MAX_RATIO);
            } else if (index == AppResources.styleable.MaxHeightView_mhv_HeightDimen) {
                mMaxHeight = a.getInt(index, DEFAULT_MAX_HEIGHT);
            }
        }
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout editor measures without the cap.
        if (isInEditMode()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The EXACTLY mode is kept but its size is clamped, so a parent asking for 2000 with a cap
        // of 1152 gets 1152.
        if (heightMode == MeasureSpec.EXACTLY) {
            if (heightSize > mMaxHeight) {
                heightSize = mMaxHeight;
            }
        }
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightSize = mMaxHeight;
            heightMode = MeasureSpec.AT_MOST;
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            if (heightSize > mMaxHeight) {
                heightSize = mMaxHeight;
            }
        }
        // UNSPECIFIED is passed on as AT_MOST with the cap, so the children are bounded by it.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize, heightMode));
    }
}
