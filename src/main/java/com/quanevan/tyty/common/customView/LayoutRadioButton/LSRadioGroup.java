/*
 * A container that lets at most one direct LSRadioButton child show as checked at a time. A child
 * asks for an update, which sets needsCheckUpdate and requests a layout. The next onLayout then
 * runs updateCheckState once and clears the flag, so selection is resolved after layout and not at
 * the moment of the click.
 */
package com.quanevan.tyty.common.customView.LayoutRadioButton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.AutoLinearLayout;

/**这个类是自己布局时放置在LSRadioButton外层的group。
 * 自定义的单选布局，使得其中的单选按钮始终只可能有一个被选中。
 */
public class LSRadioGroup extends AutoLinearLayout {

    public LSRadioGroup(Context context) {
        super(context);
    }

    public LSRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 是否需要在下一次布局时重新整理选择状态
     */
    private boolean needsCheckUpdate;

    /**
     * 请求更新
     */
    protected void requestCheckUpdate() {
        needsCheckUpdate = true;
        // The layout request is what later triggers onLayout, and with it the update.
        requestLayout();
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
    }


    /**
     * 更新状态，同时只能有一个状态是true
     */
    private void updateCheckState() {
        boolean hasChecked = false;
        // Only direct children are scanned. The first child whose checked flag is set wins, and
        // every other button is set unchecked. For example, with A, B and C where B and C are
        // flagged, B is checked and A and C are cleared. With no flag set, all of them end up
        // unchecked.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof LSRadioButton) {
                LSRadioButton childButton = (LSRadioButton) child;
                if (childButton.checked && !hasChecked) {
                    hasChecked = true;
                    childButton.setCheckState(true);
                } else {
                    childButton.setCheckState(false);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (needsCheckUpdate) {
            updateCheckState();
            // The flag is reset so that layouts not caused by a button request leave the shown
            // states as they are.
            needsCheckUpdate = false;
        }
    }


}
