/*
 * Gives each grid cell left, right and bottom spacing and fills those gaps with one color, so a
 * GridLayoutManager list shows dividers between columns and rows but none on the outer left, right
 * or bottom edges. getItemOffsets splits every column gap between the two neighbouring cells so
 * that each cell gives up the same total width. onDraw then fills the reserved space using each
 * visible child's decorated bounds. Both methods cast the layout manager to GridLayoutManager, so
 * the RecyclerView must use one.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 网格列表item分割线
 */
public class RefreshItemDecoration extends RecyclerView.ItemDecoration  {
    private boolean showTop;
    private boolean showEnd;
    private final int dividerWidth;//列分割线宽度/行分割线宽度
    private final int dividerHeight;//行分割线高度
    /***
     * 显示最后一列的右边线
     */
    private boolean showLastColumnsRight;

    private final Paint paint;
    /**
     * Reused for every child in onDraw, which overwrites it with that child's decorated bounds, so
     * no Rect is allocated per draw.
     */
    private final Rect mBounds = new Rect();

    /**
     * dividerWidth is the full gap between two columns and dividerHeight the gap under each row;
     * color fills both.
     */
    public RefreshItemDecoration(int dividerWidth, int dividerHeight, int color) {
        this.dividerWidth = dividerWidth;
        this.dividerHeight = dividerHeight;
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }



    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // -1 is RecyclerView.NO_POSITION, given for a view with no adapter position; such a view
        // gets no offsets set here.
        if (position == -1) return;
        if (parent.getLayoutManager() == null || parent.getAdapter() == null) return;

        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int itemCount = parent.getAdapter().getItemCount();//数据总条数

        //竖线总长度，用来平分
        int colDividerWidth = dividerWidth - dividerWidth / spanCount;
        // Worked share: with dividerWidth 30 and spanCount 3 the share is 30 - 10 = 20, so three
        // cells give up 60, exactly the two 30-wide gaps.
        boolean lastColumn = (position + 1) % spanCount == 0;	// 是否是最后一列

        // 是否是最后一行
        boolean lastRow;
        int rem = itemCount % spanCount;	// 最后，最不齐行 item数
        rem = (rem == 0) ? spanCount : rem;
        // Example: 7 items in 3 columns gives rem 1, so only position 6 is in the last row; 6
        // items gives rem 0, taken as 3, so positions 3 to 5 are.
        lastRow = position >= itemCount - rem;

        int left = 0;// 左边距
        int right = 0;// 右边距

        if (position % spanCount == 0) {//第一列左边为0屏幕边界
            right = colDividerWidth;
        } else if (lastColumn) {//最后一列右边为0  屏幕边界
            left = colDividerWidth;
        } else {//中间item 平分竖线
            // Each step carries over what the previous gap left: with width 30 and share 20,
            // column 1 gets left 30 - 20 = 10 and right 10, so its gaps are 20 + 10 and 10 + 20,
            // both 30.
            int remain = colDividerWidth;
            for (int i = 1; i <= position % spanCount; i++) {
                left = (dividerWidth - remain);
                remain = colDividerWidth - left;
            }
            right = remain;
        }

        int bottom = 0;// 下边距
        if (!lastRow) {//非最后一行
            bottom = dividerHeight;
        }

        // Top is always 0; row spacing comes only from the bottom offset of every row except the
        // last.
        outRect.set(left, 0, right, bottom);
    }



    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null || parent.getAdapter() == null)
            return;
        // For a BaseQuickAdapter nothing is drawn when its data list is empty.
        if (parent.getAdapter() instanceof BaseQuickAdapter) {
            if (((BaseQuickAdapter<?, ?>) parent.getAdapter()).getData().isEmpty())
                return;
        }
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);

            // This returns rather than skipping, so later children in this pass are not drawn.
            if (childPosition == -1)
                return;

            int itemCount = parent.getAdapter().getItemCount();
            // 获得在全局范围内的参数
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child,mBounds);

            // 绘制右边线
            if ((childPosition + 1) % spanCount != 0) {
                // 最后一个显示右边线
                int right = childPosition == state.getItemCount() - 1 ? child.getRight() + dividerWidth : mBounds.right;

                // The very last item's strip reaches dividerWidth past its right edge; other cells
                // fill to the right edge of their decorated bounds, which includes the offset from
                // getItemOffsets.
                c.drawRect(child.getRight(), child.getTop(), right, child.getBottom() + dividerHeight, paint);
            }

            // 绘制左边线
            if (childPosition % itemCount != 0) {
                // childPosition is below itemCount, so the modulo is non-zero for every item
                // except position 0.
                c.drawRect(mBounds.left, child.getTop(), child.getLeft(), child.getBottom() + dividerHeight, paint);
            }

            // 绘制下边线
            int rem = itemCount % spanCount;	// 最后，最不齐行 item数
            rem = (rem == 0) ? spanCount : rem;
            // Only cells outside the last row get a bottom strip, matching the bottom offset in
            // getItemOffsets.
            if (childPosition < itemCount - rem) {
                c.drawRect(child.getLeft(), child.getBottom(), mBounds.right, child.getBottom() + dividerHeight, paint);
            }


        }
    }

}
