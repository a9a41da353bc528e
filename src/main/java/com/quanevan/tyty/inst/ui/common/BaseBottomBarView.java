/*
 * Lays out a bottom bar whose children are aligned left, center or right according to the
 * layout_subGravity attribute read once in the constructor. When the attribute is absent the
 * children are aligned right.
 */
package com.quanevan.tyty.inst.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;

import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 底部栏
 */
@Deprecated
public class BaseBottomBarView extends AutoLinearLayout {

    /**
     * Maps 0 to left, 1 to center and 2 to right; any other value makes construction throw.
     */
    private int subGravity = 2;//默认右对齐

    public BaseBottomBarView(Context context) {
        this(context, null);
    }

    public BaseBottomBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseBottomBarView);

        // The getInt fallback of 0 is never used, because this branch only runs when the attribute
        // is present; otherwise subGravity keeps its default of 2.
        if (typedArray.hasValue(R.styleable.BaseBottomBarView_layout_subGravity)) {
            subGravity = typedArray.getInt(R.styleable.BaseBottomBarView_layout_subGravity, 0);
        }
        typedArray.recycle();

        // This switch replaces the CENTER gravity set at the start, and an out-of-range value such
        // as 3 throws IllegalArgumentException, so the view cannot be inflated.
        switch (subGravity) {
            case 0: {
                setGravity(Gravity.LEFT);
            }
            break;
            case 1: {
                setGravity(Gravity.CENTER);
            }
            break;
            case 2: {
                setGravity(Gravity.RIGHT);
            }
            break;
            default: {
                throw new IllegalArgumentException("attrs error");
            }
        }
    }
}
