/*
 * Arranges the FrameLayout children of a live-class top area in one of four modes, chosen by
 * configureLayout, setLayoutMode or updateLayoutMode. In the two grid modes, onMeasure computes
 * one Rect per child into childRects, sized from the parent's measure spec. onLayout then places
 * each child at the Rect with the same index, so a measure pass must come before layout. In the
 * flex and linear modes, both passes are handed to a helper object built for that mode, and
 * nothing is measured or placed while that helper is null. Children added before the view has a
 * measured height are queued with post.
 */
package com.quanevan.tyty.inst.ui.live.ui.o2m;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.inst.ui.live.controller.LiveCarouselHelper;
import com.zhy.autolayout.AutoLinearLayout;

import display.DensityUtils;
import logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class Live1VMoreTopView extends AutoLinearLayout {
    /**
     * Holds one Rect per child, by child index. It is filled while measuring a grid mode and read
     * by layoutChildren, and it is trimmed to the child count on every grid measure.
     */
    private List<Rect> childRects = new ArrayList<>();

    private BoardPageManager flexHelper;

    private AccountService linearHelper;

    LiveCarouselHelper.eLayoutMode layoutMode = LiveCarouselHelper.eLayoutMode.GridSpeakLayout;

    private int itemCount = 12; // grid 模式下的 item 总数，用于计算行数

    /**
     * Item count handed to the linear helper. configureLayout replaces it only with a positive
     * value, so setLayoutMode, which passes 0, keeps the previous one.
     */
    private int linearItemCount = 7;

    /**
     * Target child count compared against getChildCount by getPrestrainItemCount and
     * isMinItemCountReached.
     */
    private int showMinItemCount = 0;

    private int columns = 2; // 列数

    private int rows = 5; // 行数

    private int firstItemColumnSpan = 2;// tv布局的时候，第一个元素横跨几列

    private int firstItemRowSpan = 2; // tv布局的时候，第一个元素横跨几行

    public Live1VMoreTopView(Context context) {
        this(context, null);
    }

    public Live1VMoreTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Live1VMoreTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        // The LayoutTransition animates children as they are added or removed.
        LayoutTransition layoutTransition = new LayoutTransition();
        setLayoutTransition(layoutTransition);
    }

    public void setLayoutMode(LiveCarouselHelper.eLayoutMode layoutMode, int itemCount) {
        // Passing 0 as the linear count keeps the current linearItemCount.
        configureLayout(layoutMode, itemCount, 0);
    }

    private void layoutChildren() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // A child that has no rect yet is not positioned in this pass.
            if (i < childRects.size()) {
                Rect rect = childRects.get(i);
                child.layout(rect.left, rect.top, rect.right, rect.bottom);
                LogUtils.d("LayoutDoubleColumnList: left:%d top:%d right:%d bottom:%d", rect.left, rect.top, rect.right, rect.bottom);
            }
        }
    }

    private void measureGrid(int widthMeasureSpec, int heightMeasureSpec) {
        int wmode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The row count comes from itemCount and hides the rows field, so the rows set through
        // setGirdLayoutParam have no effect here. For example, 12 items in 2 columns give 6 rows,
        // and 7 items give ceil(3.5) = 4.
        int rows = (int) Math.ceil((float) itemCount / columns);

        // Drops the rects of removed children so that rect indices stay aligned with child
        // indices.
        while (childRects.size() > getChildCount())
            childRects.remove(childRects.size() - 1);

        for (int i = 0; i < getChildCount(); ) {
            View child = getChildAt(i);
            // The LayoutParams carry the cell size and a 1dp margin, and that margin is what
            // insets the rect computed below.
            LayoutParams layoutParams = new LayoutParams(widthSize / columns, heightSize / rows);
            int margin = DensityUtils.dpToPx(1);
            layoutParams.setMargins(margin, margin, margin, margin);
            child.setLayoutParams(layoutParams);

            int index = i;

            if (childRects.size() < index + 1) {
                childRects.add(new Rect());
            }

            Rect rect = childRects.get(index);
            int r = index / columns;
            int c = index % columns;
            int l = getPaddingLeft() + layoutParams.leftMargin;
            int t = getPaddingTop() + layoutParams.topMargin;
            int rt = getPaddingRight() + layoutParams.rightMargin;
            int b = getPaddingBottom() + layoutParams.bottomMargin;

            // 每行高度等比铺满
            measureChild(child, widthMeasureSpec, l + rt, 1.0f / columns, heightMeasureSpec, t + b, 1.0f / rows);
            // Cell edges are proportional positions inset by padding plus margin. With width 1000,
            // 2 columns and child index 3, r=1 and c=1, so left = l + 500 and right = 1000 - rt.
            rect.set(l + (int) (widthSize * (c / (float) columns)), t + (int) (heightSize * (r / (float) rows)), -rt + (int) (widthSize * ((c + 1) / (float) columns)),
                    -b + (int) (heightSize * ((r + 1) / (float) rows)));
            i = index + 1;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * 实现TV得格子布局
     */
    private void measureGridSpeak(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Unlike measureGrid, this uses the rows field, which defaults to 5.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        while (childRects.size() > getChildCount())
            childRects.remove(childRects.size() - 1);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            LayoutParams layoutParams;
            if (i == 0) {
                // 第一个
                layoutParams = new LayoutParams(firstItemColumnSpan * widthSize / columns, firstItemRowSpan * heightSize / rows);
            } else {
                layoutParams = new LayoutParams(widthSize / columns, heightSize / rows);
            }

            int margin = DensityUtils.dpToPx(1);
            layoutParams.setMargins(margin, margin, margin, margin);
            child.setLayoutParams(layoutParams);

            int index = i;

            if (childRects.size() <= index) {
                childRects.add(new Rect());
            }

            Rect rect = childRects.get(index);
            // Later children are shifted past the cells the first child covers. With a 2×2 span,
            // child 1 gets realIndex 1+3 = 4, which in 2 columns is row 2, column 0.
            int realIndex = index > 0 ? index + (firstItemColumnSpan * firstItemRowSpan - 1) : index;

            int r = realIndex / columns;
            int c = realIndex % columns;
            int l = getPaddingLeft() + layoutParams.leftMargin;
            int t = getPaddingTop() + layoutParams.topMargin;
            int rt = getPaddingRight() + layoutParams.rightMargin;
            int b = getPaddingBottom() + layoutParams.bottomMargin;

            // 每行高度等比铺满
            if (realIndex == 0) {
                // The first child is measured at the full parent width and firstItemRowSpan/rows
                // of the height, while its rect spans firstItemColumnSpan columns from its own
                // column.
                measureChild(child, widthMeasureSpec, l + rt, (float) 1., heightMeasureSpec, t + b, ((float) firstItemRowSpan) / rows);

                rect.set(l + (int) (widthSize * (c / (float) columns)),
                        t + (int) (heightSize * (r / (float) rows)),
                        -rt + (int) (widthSize * ((c + firstItemColumnSpan) / (float) columns)),
                        -b + (int) (heightSize * ((r + firstItemRowSpan) / (float) rows)));
            } else {
                measureChild(child, widthMeasureSpec, l + rt, ((float) 1) / columns, heightMeasureSpec, t + b, 1.0f / rows);

                rect.set(l + (int) (widthSize * (c / (float) columns)),
                        t + (int) (heightSize * (r / (float) rows)),
                        -rt + (int) (widthSize * ((c + 1) / (float) columns)),
                        -b + (int) (heightSize * ((r + 1) / (float) rows)));
            }
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Only FrameLayout children are accepted, and anything else fails at once.
        if (!(child instanceof FrameLayout)) {
            throw new IllegalStateException("只允许添加FrameLayout");
        }
        // 尚未测量时延后添加
        if (getMeasuredHeight() == 0) {
            // The deferred add runs later from the UI thread's message queue and goes through
            // super, so the type check is not repeated. Several early adds run in the order they
            // were posted.
            post(new Runnable() {
                @Override
                public void run() {
                    Live1VMoreTopView.super.addView(child, index, params);
                }
            });
        } else {
            super.addView(child, index, params);
        }
    }

    public int getPrestrainItemCount() {
        int currentCount = getChildCount();
        LSLogUtils.d("mShowMinItemCount ->mShowMinItemCount：%d,getChildCount:%d", showMinItemCount, currentCount);
        // Returns how many children are still missing to reach showMinItemCount. The result is
        // negative when there are more children than that.
        return showMinItemCount - currentCount;
    }

    /**
     * Sets the mode and itemCount and builds a fresh helper for the flex or linear mode, replacing
     * any earlier one. Unlike updateLayoutMode, it does not request a layout.
     */
    public void configureLayout(LiveCarouselHelper.eLayoutMode mode, int itemCount, int linearItemCount) {
        this.layoutMode = mode;
        this.itemCount = itemCount;
        if (linearItemCount > 0) {
            this.linearItemCount = linearItemCount;
        }

        if (mode == LiveCarouselHelper.eLayoutMode.FlexLayout) {
            flexHelper = new BoardPageManager(this);
        }

        if (mode == LiveCarouselHelper.eLayoutMode.LinearLayout) {
            linearHelper = new AccountService(this, this.linearItemCount);
        }
    }

    /**
     * Gives the child an exact size equal to ratio times the parent size, minus the used space,
     * clamped at zero. For example, a parent width of 1000, a ratio of 0.5 and 2px margins with no
     * padding give 500 - 4 = 496.
     */
    protected void measureChild(View child, int parentWidthMeasureSpec, int widthUsed, float widthRatio, int parentHeightMeasureSpec, int heightUsed, float heightRatio) {
        int parentWidth = MeasureSpec.getSize(parentWidthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(parentHeightMeasureSpec);
        int childWidth = (int) (parentWidth * widthRatio);
        int childHeight = (int) (parentHeight * heightRatio);
        widthUsed = Math.max(0, childWidth - widthUsed);
        heightUsed = Math.max(0, childHeight - heightUsed);
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthUsed, MeasureSpec.EXACTLY);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightUsed, MeasureSpec.EXACTLY);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    public LiveCarouselHelper.eLayoutMode getLayouMode() {
        return layoutMode;
    }

    public void updateLayoutMode(LiveCarouselHelper.eLayoutMode mode) {
        this.layoutMode = mode;

        // Helpers are created only when missing, so an existing helper keeps its earlier item
        // count.
        if (mode == LiveCarouselHelper.eLayoutMode.FlexLayout && flexHelper == null) {
            flexHelper = new BoardPageManager(this);
        }

        if (mode == LiveCarouselHelper.eLayoutMode.LinearLayout && linearHelper == null) {
            linearHelper = new AccountService(this, this.linearItemCount);
        }

        requestLayout();
    }

    public boolean isMinItemCountReached() {
        // Returns true while the child count does not exceed showMinItemCount.
        return showMinItemCount >= getChildCount();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The grid modes only read the rects from the last measure, and the other modes defer to
        // their helper.
        switch (layoutMode) {
            case FlexLayout:
                if (flexHelper != null) {
                    flexHelper.onLayout(changed, l, t, r, b);
                }
                break;
            case GridLayout:
            case GridSpeakLayout:
                layoutChildren();
                break;
            case LinearLayout:
                if (linearHelper != null) {
                    linearHelper.onLayout(changed, l, t, r, b);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The flex and linear branches set the measured size only through their helper's
        // two-element result, width first and height second.
        switch (layoutMode) {
            case FlexLayout:
                if (flexHelper != null) {
                    int[] r = flexHelper.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    setMeasuredDimension(r[0], r[1]);
                }
                break;
            case GridLayout:
                measureGrid(widthMeasureSpec, heightMeasureSpec);
                break;
            case LinearLayout:
                if (linearHelper != null) {
                    int[] r = linearHelper.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    setMeasuredDimension(r[0], r[1]);
                }
                break;
            case GridSpeakLayout:
                measureGridSpeak(widthMeasureSpec, heightMeasureSpec);
                break;
        }
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
    }

    public void setShowMinItemCount(int showMinItemCount) {
        this.showMinItemCount = showMinItemCount;
    }

    public void setGirdLayoutParam(int columns, int rows) {
        // Stores the grid dimensions without requesting a layout. The rows value is read only by
        // GridSpeakLayout, since GridLayout derives its rows from itemCount.
        this.columns = columns;
        this.rows = rows;
    }
}
