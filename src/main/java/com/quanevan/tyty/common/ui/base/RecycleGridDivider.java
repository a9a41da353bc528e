/*
 * Spaces the cells of a GridLayoutManager grid and paints the spaces in one colour. getItemOffsets
 * gives each cell half the spacing on each side that faces another column, and a full spacing
 * above every row after the first, with no outer margins. drawGridDividers then fills those gaps
 * around each attached child, splitting each column gap into halves drawn by the cells on either
 * side. Both methods cast the layout manager to GridLayoutManager, so the decoration only works
 * with that manager. The default constructors give a spacing of 1 and colour 0, which is fully
 * transparent, so only empty space shows.
 */
package com.quanevan.tyty.common.ui.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleGridDivider extends RecyclerView.ItemDecoration {
    private int spacing;// GridItemDecoration 的间隔 默认是1像素
    private int dividerColor;
    private Paint paint;

    /**
     * The spacing is used as given, in pixels, with no screen scaling.
     */
    public RecycleGridDivider(int spacing, int dividerColor) {
        this.spacing = spacing;
        this.dividerColor = dividerColor;
        initPaint();
    }

    public RecycleGridDivider(int spacing) {
        this(spacing, 0);
    }

    public RecycleGridDivider() {
        this(1);
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(spacing);
    }

    /**
     * 指定item的偏移量 LayoutManager也是根据这个偏移量分配Item的位置
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int childCount = parent.getChildCount();
        int spanCount = layoutManager.getSpanCount();

        // Each side of a column gap gets half the spacing, so two neighbours together open about
        // one spacing. With an odd spacing the integer half loses a pixel: 5 gives 2 + 2 = 4.
        int _spacing = spacing / 2;

        // Rows are decided by adapter position: with spanCount 3, positions 0 to 2 form the first
        // row and get no top gap.
        int childPosition = parent.getChildAdapterPosition(view);
        // 第一列的左间隔为0，中间为_spacing，最后为_spacing
        // 第一行的上间隔为0，中间为spacing，最后为spacing
        if (childPosition < spanCount) {
            // 最上一行
            if (childPosition % spanCount == 0) {
                // 最左的view
                outRect.set(0, 0, _spacing, 0);
            } else if (childPosition % spanCount == spanCount - 1) {
                // 最右的view
                outRect.set(_spacing, 0, 0, 0);
            } else {
                // Example with spacing 10 and spanCount 3: position 0 gets (0, 0, 5, 0), position
                // 1 gets (5, 0, 5, 0) and position 2 gets (5, 0, 0, 0).
                outRect.set(_spacing, 0, _spacing, 0);
            }
        } else {
            // Later rows add a full spacing on top, so position 4 gets (5, 10, 5, 0). No cell gets
            // a bottom gap, so each gap between rows lies entirely in the lower row's top offset.
            // With spanCount 1, every position takes this first-column branch.
            if (childPosition % spanCount == 0) {
                // 最左的view
                outRect.set(0, spacing, _spacing, 0);
            } else if (childPosition % spanCount == spanCount - 1) {
                // 最右的view
                outRect.set(_spacing, spacing, 0, 0);
            } else {
                outRect.set(_spacing, spacing, _spacing, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // onDraw runs before the item views are drawn, so the bands sit behind the children.
        drawGridDividers(c, parent);
    }

    /**
     * 画格子线
     *
     * @param canvas
     * @param parent
     */
    private void drawGridDividers(Canvas canvas, RecyclerView parent) {
        int paddingLeft = parent.getPaddingLeft();
        int paddingRight = parent.getMeasuredWidth() - parent.getPaddingRight();
        int paddingBottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        int paddingTop = parent.getPaddingTop();
        View child;
        int top;
        int bottom;
        int left;
        int right;
        int childCount = parent.getChildCount();
        // The same cast as in getItemOffsets, so a non-grid layout manager fails here too.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int columnIndex;
        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The row comes from the adapter position; the column comes from the index among
            // attached children.
            if (parent.getChildAdapterPosition(child) < spanCount) { // 第一行特殊处理
                // columnIndex comes from the child's index among the attached children, not from
                // its adapter position.
                columnIndex = i % spanCount;
                if (columnIndex == 0) {
                    // 第一列需要画右间隔
                    left = child.getRight() + lp.rightMargin;
                    // The first column fills the whole column gap to its right, a full spacing
                    // wide, covering both halves.
                    right = left + spacing;
                    top = child.getTop() + lp.topMargin;
                    bottom = child.getBottom() + lp.bottomMargin;
                    canvas.drawRect(left, top, right, bottom, paint);
                } else if (columnIndex == spanCount - 1) {
                    // 最后一列需要画左间隔
                    left = child.getLeft() - lp.leftMargin - spacing / 2;
                    // The last column fills only the half gap on its left; the cell before it
                    // supplies the other half.
                    right = child.getLeft() - lp.leftMargin;
                    top = child.getTop() + lp.topMargin;
                    bottom = child.getBottom() + lp.bottomMargin;
                    Log.d("zx", left + " " + top + " " + right + " " + bottom);
                    canvas.drawRect(left, top, right, bottom, paint);
                } else {
                    // 中间列画左间隔
                    left = child.getLeft() - lp.leftMargin - spacing / 2;
                    right = child.getLeft() - lp.leftMargin;
                    top = child.getTop() + lp.topMargin;
                    bottom = child.getBottom() + lp.bottomMargin;
                    canvas.drawRect(left, top, right, bottom, paint);
                    // Middle columns fill the half gaps on both sides, starting with the one on
                    // the right.
                    left = child.getRight() + lp.rightMargin;
                    right = left + spacing / 2;
                    top = child.getTop() + lp.topMargin;
                    bottom = child.getBottom() + lp.bottomMargin;
                    canvas.drawRect(left, top, right, bottom, paint);
                }
                // 其他行
            } else {
                // 第一列需要画上间隔和右间隔
                columnIndex = i % spanCount;
                if (columnIndex == 0) {
                    // The horizontal band is drawn above the child's top minus its top margin, in
                    // the row gap above it.
                    top = child.getTop() - lp.topMargin - spacing;
                    bottom = child.getTop() - lp.topMargin;
                    left = child.getLeft() + lp.leftMargin;
                    // The row band over the first column reaches half a spacing past its right
                    // edge, so it meets the next cell's band across the column gap.
                    right = child.getRight() + lp.rightMargin + spacing / 2;
                    canvas.drawRect(left, top, right, bottom, paint);

                    // Then the first column fills the half gap to its right, down the child's
                    // height.
                    left = child.getRight() + lp.rightMargin;
                    right = left + spacing / 2;
                    top = child.getTop() + lp.topMargin;
                    bottom = child.getBottom() + lp.bottomMargin;
                    canvas.drawRect(left, top, right, bottom, paint);

                    // 最后一列需要画上间隔和左间隔
                } else if (columnIndex == spanCount - 1) {
                    top = child.getTop() - lp.topMargin - spacing;
                    bottom = child.getTop() - lp.topMargin;
                    // The last column's row band starts half a spacing left of the cell, joining
                    // the band of the cell before it.
                    left = child.getLeft() - lp.leftMargin - spacing / 2;
                    right = child.getRight() + lp.rightMargin;
                    canvas.drawRect(left, top, right, bottom, paint);

                    // Then it fills its left half gap, down the child's height.
                    top = child.getTop() + lp.topMargin;
                    bottom = child.getBottom() + lp.bottomMargin;
                    left = child.getLeft() - lp.leftMargin - spacing / 2;
                    right = child.getLeft() - lp.leftMargin;
                    canvas.drawRect(left, top, right, bottom, paint);

                    // 其他列需要画上间隔 左间隔 右间隔
                } else {
                    top = child.getTop() - lp.topMargin - spacing;
                    bottom = child.getTop() - lp.topMargin;
                    left = child.getLeft() - lp.leftMargin - spacing / 2;
                    // Middle cells extend the row band half a spacing on both sides, so it runs
                    // continuously across the row.
                    right = child.getRight() + lp.rightMargin + spacing / 2;
                    canvas.drawRect(left, top, right, bottom, paint);

                    top = child.getTop() + lp.topMargin;
                    bottom = child.getBottom() + lp.bottomMargin;
                    left = child.getLeft() - lp.leftMargin - spacing / 2;
                    right = child.getLeft() - lp.leftMargin;
                    canvas.drawRect(left, top, right, bottom, paint);

                    // After the left half gap, the right half gap completes both column gaps
                    // beside the cell.
                    top = child.getTop() + lp.topMargin;
                    bottom = child.getBottom() + lp.bottomMargin;
                    left = child.getRight() + lp.rightMargin;
                    right = left + spacing / 2;
                    canvas.drawRect(left, top, right, bottom, paint);

                }
            }
        }

    }
}
