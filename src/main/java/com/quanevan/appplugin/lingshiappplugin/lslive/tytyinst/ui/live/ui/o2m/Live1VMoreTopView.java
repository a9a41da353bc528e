/*
 * Arranges up to mMaxItemCount child tiles in one of four modes chosen by layoutMode: flex and
 * linear are measured and placed by FlexAdapter and LinearAdapter, while the plain grid and the
 * speaker grid are computed here. For the two grid modes, onMeasure fills childrenBounds with one
 * Rect per child, and onLayout then places each child at its Rect through LayoutDoubleColumnList.
 * Because of that, the grid placement is only valid after a measure pass in the same mode.
 * initParam or reload pick the mode and create adapters. addView only accepts FrameLayout children
 * and holds them back until the view has a measured height.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveCarouselHelper;

import java.util.ArrayList;
import java.util.List;

public class Live1VMoreTopView extends AutoLinearLayout
{
    //布局方式：
    //1.grid 多行多列排列
    //2.Flex / Linear 布局交给对应的 Adapter
    private List<Rect> childrenBounds = new ArrayList<Rect>();

    //当前的排列方式
    LiveCarouselHelper.eLayoutMode layoutMode = LiveCarouselHelper.eLayoutMode.GridSpeakLayout;
    //最大的容量
    private int mMaxItemCount = 12;
    //linear布局的最少容量
    private int mMinItemCountInLinearLayout = 7;
    //最少的显示容量
    private int mShowMinItemCount = 0;

    //flex
    private FlexAdapter mFlexAdapter;
    //linearlayout
    private LinearAdapter mLinearAdapter;
    //grid
    private int columnCount = 2;
    /**
     * Only the speaker grid reads rowCount, and MeasureSpeakDoubleColumnList overwrites it at the
     * start of every pass, so this initial 5 never places anything; the plain grid computes its
     * own local row count.
     */
    private int rowCount = 5;

    public Live1VMoreTopView(Context context)
    {
        this(context, null);
    }

    public Live1VMoreTopView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public Live1VMoreTopView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        // LayoutTransition animates children as they are added to and removed from this view.
        setLayoutTransition(new LayoutTransition());
    }

    /**
     * Puts child i exactly at childrenBounds[i] from the last grid measure pass, with margins and
     * padding already folded into the Rect. A child with no Rect yet is not laid out by this call.
     */
    private void LayoutDoubleColumnList()
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            View item = getChildAt(i);

            if (i < childrenBounds.size())
            {
                Rect rect = childrenBounds.get(i);
                item.layout(rect.left, rect.top, rect.right, rect.bottom);
                Logger.d("LayoutDoubleColumnList: left:%d top:%d right:%d bottom:%d", rect.left, rect.top, rect.right, rect.bottom);
            }
        }
    }

    private void MeasureDoubleColumnList(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Row count comes from capacity, not from the current child count, so cells keep the same
        // size as tiles arrive: 12 items in 2 columns gives 6 rows, and 7 items gives ceil(3.5) =
        // 4 rows.
        int rows = (int) Math.ceil((float) mMaxItemCount / columnCount);

        //首先调整childrenBounds
        while (childrenBounds.size() > getChildCount())
            childrenBounds.remove(childrenBounds.size() - 1);

        // After the trim above, childrenBounds is never longer than the child list; Rects are
        // reused across passes and appended one by one below, so index i always pairs with child
        // i.
        int i = 0;

        while (i < getChildCount())
        {
            View item = getChildAt(i);
            // Each pass replaces the child's layout params with a single cell's size, so any
            // params the caller supplied are discarded.
            AutoLinearLayout.LayoutParams itemParams = new AutoLinearLayout.LayoutParams(width / columnCount, height / rows);
            int margin = AutoUtils.getPosPercentHeightPx(1);
            itemParams.setMargins(margin, margin, margin, margin);
            item.setLayoutParams(itemParams);

            if (childrenBounds.size() < i + 1)
                childrenBounds.add(new Rect());

            Rect rect = childrenBounds.get(i);
            int row = i / columnCount;
            int col = i % columnCount;

            // Padding and margins on both sides come off the cell's share: a 300-pixel cell with
            // no padding and a margin of 5 measures its child 290 wide.
            int widthUsed = getPaddingLeft() + itemParams.leftMargin + getPaddingRight() + itemParams.rightMargin;
            int heightUsed = getPaddingTop() + itemParams.topMargin + getPaddingBottom() + itemParams.bottomMargin;
            measureChildWithMargins(item, widthMeasureSpec, widthUsed, 1.0f / columnCount, heightMeasureSpec, heightUsed, 1.0f / rows);

            // Example with width 600, height 1000, 2 columns and 6 rows, for i = 3 (row 1, col 1):
            // left = 300 + margin + paddingLeft, top = 166 + margin + paddingTop, right = 600 -
            // margin - paddingRight, bottom = 333 - margin - paddingBottom.
            rect.set(
                    (int) (((float) col / columnCount) * width) + itemParams.leftMargin + getPaddingLeft(),
                    (int) (((float) row / rows) * height) + itemParams.topMargin + getPaddingTop(),
                    (int) (((float) (col + 1) / columnCount) * width) - itemParams.rightMargin - getPaddingRight(),
                    (int) (((float) (row + 1) / rows) * height) - itemParams.bottomMargin - getPaddingBottom()
            );

            i++;
        }
        // The spec sizes are taken as they are, whatever the spec mode, so the view always reports
        // exactly the size it was offered.
        setMeasuredDimension(width, height);
    }
    /**
     * Speaker grid. The first child covers 2x2 cells and the rest follow from cell 4. rowCount is
     * set from mMaxItemCount, so capacity plus 3 cells fit. With 2 columns and 12 items there are
     * 8 rows.
     */
    private void MeasureSpeakDoubleColumnList(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // For example, 7 items give ceil(10 / 2) = 5 rows. The value stays in the field after this
        // pass.
        rowCount = (int) Math.ceil((float) (mMaxItemCount + 3) / columnCount);

        //首先调整childrenBounds
        while (childrenBounds.size() > getChildCount())
            childrenBounds.remove(childrenBounds.size() - 1);


        for (int i = 0; i < getChildCount(); i++)
        {
            View item = getChildAt(i);
            AutoLinearLayout.LayoutParams itemParams;

            //如果是第一个item，则填充前4个
            if (i == 0)   itemParams = new AutoLinearLayout.LayoutParams(width * 2 / columnCount, height * 2 / rowCount);
            else          itemParams = new AutoLinearLayout.LayoutParams(width / columnCount, height / rowCount);
            int margin = AutoUtils.getPosPercentHeightPx(1);
            itemParams.setMargins(margin, margin, margin, margin);
            item.setLayoutParams(itemParams);

            if (childrenBounds.size() <= i)
                childrenBounds.add(new Rect());

            Rect rect = childrenBounds.get(i);
            //第一个占四个格子，后面的位置顺延
            int realPostion = (i > 0) ?  i + 3 : i;
            // Because children after the first are shifted by 3 cells, with two columns i = 1
            // lands in cell 4 (row 2, col 0) and i = 2 in cell 5 (row 2, col 1); cells 1 to 3 stay
            // under the first child.
            int row = realPostion / columnCount;
            int col = realPostion % columnCount;

            int widthUsed = getPaddingLeft() + itemParams.leftMargin + getPaddingRight() + itemParams.rightMargin;
            int heightUsed = getPaddingTop() + itemParams.topMargin + getPaddingBottom() + itemParams.bottomMargin;


            if (realPostion == 0)
            {
                // A width fraction of 1.0 is the full width, which is two columns when columnCount
                // is 2, and 2 / rowCount is two rows of height, so the measured size matches the
                // 2x2 Rect below.
                measureChildWithMargins(item, widthMeasureSpec, widthUsed, 1.0f, heightMeasureSpec, heightUsed, 2.0f / rowCount);

                rect.set(
                        (int) (((float) col / columnCount) * width) + itemParams.leftMargin + getPaddingLeft(),
                        (int) (((float) row / rowCount) * height) + itemParams.topMargin + getPaddingTop(),
                        (int) (((float) (col + 2) / columnCount) * width) - itemParams.rightMargin - getPaddingRight(),
                        (int) (((float) (row + 2) / rowCount) * height) - itemParams.bottomMargin - getPaddingBottom()
                );
            }
            else //对于其他的item，按normal排列
            {
                measureChildWithMargins(item, widthMeasureSpec, widthUsed, 1.0f / columnCount, heightMeasureSpec, heightUsed, 1.0f / rowCount);

                rect.set(
                        (int) (((float) col / columnCount) * width) + itemParams.leftMargin + getPaddingLeft(),
                        (int) (((float) row / rowCount) * height) + itemParams.topMargin + getPaddingTop(),
                        (int) (((float) (col + 1) / columnCount) * width) - itemParams.rightMargin - getPaddingRight(),
                        (int) (((float) (row + 1) / rowCount) * height) - itemParams.bottomMargin - getPaddingBottom()
                );
            }

        }
        setMeasuredDimension(width, height);
    }

    /**
     * Overload of the ViewGroup method that takes fractions instead of child params: it takes the
     * given share of each spec size, subtracts the used space, clamps at 0 and measures EXACTLY.
     * For example, width 600 × 0.5 − 20 gives 280, and a used space larger than the share gives 0.
     */
    public void measureChildWithMargins(View child, int measureSpec, int widthUsed, float multiple, int heightMeasureSpec, int heightUsed, float heightPencent) {
        int widthSize = MeasureSpec.getSize(measureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        //获取最终目标宽度
        int targetWidth = (int) (widthSize * multiple);
        //获取最终计算宽度
        int measureWidth = Math.max(0, targetWidth - widthUsed);

        //获取最终目标高度
        int targetHeight = (int) (heightSize * heightPencent);
        //获取最终计算高度
        int measureHeight = Math.max(0, targetHeight - heightUsed);

        //执行测量，测量结果保存在对应的变量中
        child.measure(MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY));
    }

    /**
     * The framework's addView variants route through this overload, so non-FrameLayout children
     * are rejected on any add path. For a posted add, the captured index is applied later, after
     * any adds that ran in between.
     */
    @Override
    public void addView(final View child, final int index, final ViewGroup.LayoutParams finalParams)
    {
        if (!(child instanceof FrameLayout))
            throw new IllegalStateException("只允许添加FrameLayout");
        // Before the first measure the height is 0, so the add is posted once. The child is
        // therefore not present right after this call returns.
        if (getMeasuredHeight() == 0)
        {
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    Live1VMoreTopView.super.addView(child, index, finalParams);
                }
            });
        }
        else
            super.addView(child, index, finalParams);
    }

    @Override
    public void removeView(View child)
    {
        super.removeView(child);
    }


    public LiveCarouselHelper.eLayoutMode getLayouMode()
    {
        return layoutMode;
    }

    /**
     * Returns how many more children are needed to reach mShowMinItemCount: a minimum of 4 with 3
     * children gives 1. The value turns negative once the children outnumber the minimum, so 0 or
     * below means none are missing.
     */
    public int getPrestrainItemCount()
    {
        int count = getChildCount();
        LSLogUtils.d("mShowMinItemCount ->mShowMinItemCount：%d,getChildCount:%d", mShowMinItemCount, count);
        return mShowMinItemCount - count;
    }

    public void initGridLayoutParam(LiveCarouselHelper.eLayoutMode mode, int maxItemCount)
    {
        initParam(mode, maxItemCount, 0);
    }

    /**
     * A minimum of 0 or below keeps the previous value (7 by default), which is why
     * initGridLayoutParam passes 0. Each call builds a fresh adapter for flex or linear mode; the
     * grid modes need none.
     */
    public void initParam(LiveCarouselHelper.eLayoutMode layoutMode, int maxItemCount, int minItemCountInLinearLayout)
    {
        this.layoutMode = layoutMode;
        this.mMaxItemCount = maxItemCount;

        if (minItemCountInLinearLayout > 0)
            this.mMinItemCountInLinearLayout = minItemCountInLinearLayout;

        if (layoutMode == LiveCarouselHelper.eLayoutMode.FlexLayout)
            mFlexAdapter = new FlexAdapter(this);
        if (layoutMode == LiveCarouselHelper.eLayoutMode.LinearLayout)
            mLinearAdapter = new LinearAdapter(this, mMinItemCountInLinearLayout);
    }

    /**
     * True while the child count has not gone above mShowMinItemCount, for example 0 children
     * against a minimum of 0.
     */
    public boolean isMinCount()
    {
        return mShowMinItemCount >= getChildCount();
    }

    /**
     * Both grid modes share one placement routine, since the mode-specific work already happened
     * in onMeasure. In flex or linear mode with no adapter yet, this places nothing.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        switch (layoutMode)
        {
            case FlexLayout:
                if (mFlexAdapter != null)
                    mFlexAdapter.onLayout(changed, l, t, r, b);
                break;
            case LinearLayout:
                if (mLinearAdapter != null)
                {
                    mLinearAdapter.onLayout(changed, l, t, r, b);
                }
                break;
            case GridSpeakLayout:
            case GridLayout:
                LayoutDoubleColumnList();
                break;
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The grid modes differ only here: the speaker grid gives the first child a 2x2 block,
        // while the plain grid gives every child one cell.
        switch (layoutMode)
        {
            case FlexLayout:
                if (mFlexAdapter != null)
                {
                    int[] measuredSizes = mFlexAdapter.measure(widthMeasureSpec, heightMeasureSpec);
                    setMeasuredDimension(measuredSizes[0], measuredSizes[1]);
                }
                break;
            case LinearLayout:
                if (mLinearAdapter != null)
                {
                    int[] measuredSizes = mLinearAdapter.measure(widthMeasureSpec, heightMeasureSpec);
                    setMeasuredDimension(measuredSizes[0], measuredSizes[1]);
                }
                break;
            case GridSpeakLayout:
                MeasureSpeakDoubleColumnList(widthMeasureSpec, heightMeasureSpec);
                break;
            case GridLayout:
                MeasureDoubleColumnList(widthMeasureSpec, heightMeasureSpec);
                break;
        }
    }

    /**
     * Unlike initParam, an existing adapter is kept rather than rebuilt. requestLayout triggers a
     * new measure and layout so the bounds are recomputed for the new mode.
     */
    public void reload(LiveCarouselHelper.eLayoutMode layoutMode)
    {
        this.layoutMode = layoutMode;
        if (layoutMode == LiveCarouselHelper.eLayoutMode.FlexLayout && mFlexAdapter == null)
            mFlexAdapter = new FlexAdapter(this);
        if (layoutMode == LiveCarouselHelper.eLayoutMode.LinearLayout && mLinearAdapter == null)
            mLinearAdapter = new LinearAdapter(this, mMinItemCountInLinearLayout);
        requestLayout();
    }

    public void setShowMinItemCount(int showMinItemCount)
    {
        // Only read by getPrestrainItemCount and isMinCount; changing it alone triggers no
        // relayout.
        this.mShowMinItemCount = showMinItemCount;
    }
}
