/*
 * Hosts a LevelsView, wrapped in a LinearLayout, inside a horizontal scroll view and forwards each
 * scroll change to it so the LevelsView can track which screen-width page is visible.
 * scrollToLevel centres a chosen level by scrolling to its x position.
 */
package com.quanevan.tyty.inst.ui.word.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * @类名： LevelsViewGroup
 * @备注：初始化LevelsView，监听滑动事件，
 */

public class LevelsViewGroup extends HorizontalScrollView {

    private LevelsView levelsView;

    public LevelsViewGroup(Context context) {
        this(context, null);
    }

    public LevelsViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelsViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        setOverScrollMode(OVER_SCROLL_NEVER); // 禁止过度滚动效果。
        // 用一个横向的GroupView，容纳HorizontalScrollView指定的直接子View的范围。
        LinearLayout parentLayout = new LinearLayout(getContext());
        addView(parentLayout);
        parentLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        parentLayout.setOrientation(LinearLayout.HORIZONTAL);
        // 添加游戏GroupView到根视图中。
        levelsView = new LevelsView(getContext());
        parentLayout.addView(levelsView);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The scroll offset belongs to this view, not to the LevelsView; forwarding hands it the
        // outer x so its page count follows the visible area.
        levelsView.onScrollChanged(l, t, oldl, oldt);
    }

    public void scrollToLevel(int gateIndex) {
        // Subtracting half the viewport width centres the level's x on screen; getWidth is 0 until
        // this view has been laid out.
        smoothScrollTo(levelsView.getLevelX(gateIndex) - getWidth() / 2, 0);
    }

    public LevelsView getLevelsView() {
        return levelsView;
    }
}
