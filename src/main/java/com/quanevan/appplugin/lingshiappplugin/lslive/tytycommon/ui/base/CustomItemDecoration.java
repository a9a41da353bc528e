/*
 * Draws solid, colored horizontal dividers in a RecyclerView. getItemOffsets reserves
 * dividerHeight pixels below every item except the last. It also reserves space below the last
 * item when showBottomDivider is set, and above the first when showTopDivider is set. onDraw
 * paints rectangles into exactly those gaps, inset by the parent's padding and the left and right
 * margins. Both methods apply the same position tests, so painted lines and reserved space stay
 * aligned.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class CustomItemDecoration extends RecyclerView.ItemDecoration {
    private final int dividerHeight;
    private final int leftMargin;
    private final int rightMargin;
    /**
     * Not final, unlike the other flags, so it can be switched through setShowTopDivider.
     */
    private boolean showTopDivider;
    private final boolean showBottomDivider;
    private final Paint paint;

    /**
     * @param dividerHeight    分割线的高度
     * @param leftMargin       左边距
     * @param rightMargin      右边距
     * @param showTopDivider   是否在第一个项目上方显示分割线
     * @param showBottomDivider 是否在最后一项后面显示分割线
     * @param dividerColor     分割线颜色
     */
    public CustomItemDecoration(int dividerHeight, int leftMargin, int rightMargin, boolean showTopDivider, boolean showBottomDivider, int dividerColor) {
        this.dividerHeight = dividerHeight;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.showTopDivider = showTopDivider;
        this.showBottomDivider = showBottomDivider;
        paint = new Paint();
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    private void drawDivider(Canvas canvas, View view, RecyclerView parent, RecyclerView.LayoutManager layoutManager, boolean top) {
        int left = parent.getPaddingLeft() + leftMargin;
        // Example: width 1080, no padding, margins 32 and 16 give a rectangle from x 32 to x 1064.
        int right = parent.getWidth() - parent.getPaddingRight() - rightMargin;

        int top2, bottom;
        if (top) {
            // Places the line in the space reserved by outRect.top above the first item. Example:
            // view top 100, topMargin 0, height 2 draws from y 98 to 100.
            top2 = view.getTop() - ((RecyclerView.LayoutParams) view.getLayoutParams()).topMargin - dividerHeight;

        } else {
            // Starts just below the child's bottom margin, inside the space reserved by
            // outRect.bottom.
            top2 = view.getBottom() + ((RecyclerView.LayoutParams) view.getLayoutParams()).bottomMargin;
        }
        bottom = top2 + dividerHeight;
        canvas.drawRect(left, top2, right, bottom, paint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Can be RecyclerView.NO_POSITION (-1) for a view being removed; then -1 < itemCount - 1
        // whenever there are two or more items, so it still gets bottom space.
        int itemPosition = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;

        if (showTopDivider && itemPosition == 0) {
            outRect.top = dividerHeight;
        }

        // Example with 5 items: positions 0 to 3 always get bottom space; position 4 gets it only
        // when showBottomDivider is true.
        if (itemPosition < itemCount - 1 || (showBottomDivider && itemPosition == itemCount - 1)) {
            outRect.bottom = dividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Without a layout manager no children are laid out, so there is nothing to draw.
        if (layoutManager == null) return;

        // 获取适配器
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Only a BaseQuickAdapter's data list is checked, so views shown while that list is empty
        // get no dividers; other adapters go straight to the loop.
        if (adapter instanceof BaseQuickAdapter) {
            if (((BaseQuickAdapter) adapter).getData().isEmpty()) {
                return; // 当数据为空时，不绘制任何内容
            }
        }

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int itemPosition = parent.getChildAdapterPosition(child);
            // Read again for each child; it gives the same count as the adapter fetched above.
            int itemCount = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;

            // 添加顶部分割线
            if (showTopDivider && itemPosition == 0) {
                // Same test as in getItemOffsets, so the line fills the space reserved above
                // position 0.
                drawDivider(c, child, parent, layoutManager, true);
            }

            // 添加底部分割线
            if (itemPosition < itemCount - 1 || (showBottomDivider && itemPosition == itemCount - 1)) {
                // Mirrors the bottom-offset test, so every gap that was reserved is painted.
                drawDivider(c, child, parent, layoutManager, false);
            }
        }
    }

    /**
     * The new value is used by both getItemOffsets and onDraw on their next calls.
     */
    public void setShowTopDivider(boolean showTopDivider) {
        this.showTopDivider = showTopDivider;
    }
}
