/*
 * Caps the height of a frame layout. The limit is worked out once at construction from an optional
 * fixed size and a ratio of the screen height, and onMeasure clamps every measure pass to that
 * limit. The one-argument constructor skips attributes, so its limit is 60% of the screen height.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.quanevan.tyty.common.R;

public class MaxHeightView extends FrameLayout {
    private float heightRatio = 0.6f;// 默认屏幕高度的60%
    private int heightDimen = 0;// 普通尺寸(dp、sp、px...)

    public MaxHeightView(Context context) {
        super(context);
        applyMaxHeight();
    }

    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        return height;
    }

    /**
     * The fixed size is scaled and then capped at the ratio times the screen height; a value of
     * zero or less lets the ratio alone set the limit. For example, on a 2000 px screen with ratio
     * 0.6, a scaled size of 1500 becomes 1200, and a size of 0 also becomes 1200.
     */
    private void applyMaxHeight() {
        heightDimen = screenadapter.DensityUtils.scale(heightDimen);
        if (heightDimen <= 0) {
            heightDimen = Math.round(heightRatio * getScreenHeight(getContext()));
        } else {
            int screenHeight = getScreenHeight(getContext());
            float max = heightRatio * screenHeight;
            heightDimen = Math.round(Math.min(heightDimen, max));
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.MaxHeightView_mhv_HeightRatio) {
                heightRatio = a.getFloat(attr, 0.6f);
            } else if (attr == R.styleable.MaxHeightView_mhv_HeightDimen) {
                // The size is read as a plain integer, not as a dimension, and applyMaxHeight
                // scales it later.
                heightDimen = a.getInt(attr, 0);
            }
        }
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 查看当前模式是否为预览模式
        if (isInEditMode()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // 获得模式和大小
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // 设置上限
        if (mode == MeasureSpec.EXACTLY && height > heightDimen) {
            height = heightDimen;
        }

        if (mode == MeasureSpec.UNSPECIFIED) {
            height = heightDimen;
            mode = MeasureSpec.AT_MOST;
        }

        // For example, AT_MOST 1500 against a limit of 1200 becomes AT_MOST 1200, while a smaller
        // AT_MOST is kept as given.
        if (mode == MeasureSpec.AT_MOST && height > heightDimen) {
            height = heightDimen;
        }

        // EXACTLY stays exact at the capped height; UNSPECIFIED is passed on as AT_MOST with the cap.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, mode));
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        applyMaxHeight();
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        applyMaxHeight();
    }

}
