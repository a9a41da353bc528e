/*
 * Reserves space around each RecyclerView item without drawing anything. getItemOffsets reads the
 * item's adapter position and the adapter's item count. It then picks one of four helpers from the
 * layout manager's type, orientation and span count, and that helper writes all four sides of
 * outRect. The outer values (leftEdge, topEdge, rightEdge, bottomEdge) go on items at the boundary
 * of the list or grid. spacing and verticalSpacing go between neighbouring items.
 */
package com.quanevan.tyty.common.ui.base;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class CommonItemDivider extends RecyclerView.ItemDecoration{
    /**
     * The grid helpers and the horizontal-list helper split this value in half between two
     * neighbours, and integer division drops any remainder. For example, 5 gives 2 on each side,
     * so the gap is 4.
     */
    private int spacing;
    /**
     * Used as the top offset of every item outside the first row or position, so it sets the gap
     * between consecutive rows.
     */
    private int verticalSpacing;
    private int leftEdge;
    private int topEdge;
    private int rightEdge;
    private int bottomEdge;

    /**
     * All four outer edges are zero, so only the between-item gaps are applied.
     */
    public CommonItemDivider(int spacing,int verticalSpacing){
        this(spacing,verticalSpacing,0,0,0,0);
    }

    public CommonItemDivider(int spacing,int verticalSpacing,int leftEdge,int topEdge,int rightEdge,int bottomEdge){
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
        this.leftEdge = leftEdge;
        this.topEdge = topEdge;
        this.rightEdge = rightEdge;
        this.bottomEdge = bottomEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // The adapter is dereferenced here without a check, so one must already be set when layout
        // runs.
        int itemCount = parent.getAdapter().getItemCount();

        // GridLayoutManager is a subclass of LinearLayoutManager, so this check has to come before
        // the LinearLayoutManager one, or grids would be handled as plain lists.
        if (parent.getLayoutManager() instanceof GridLayoutManager){
            GridLayoutManager layoutManager=(GridLayoutManager)parent.getLayoutManager();
            int spanCount = layoutManager.getSpanCount();
            if (GridLayoutManager.VERTICAL == layoutManager.getOrientation()){
                // A one-span grid has the same shape as a single list, so it reuses the list
                // rules.
                if (spanCount == 1){
                    applyVerticalListOffsets(outRect,position,itemCount);
                }else {
                    applyVerticalGridOffsets(outRect,position,itemCount,spanCount);
                }
            }
            else if (layoutManager.getOrientation() == GridLayoutManager.HORIZONTAL){
                if (spanCount == 1){
                    applyHorizontalListOffsets(outRect,position,itemCount);
                }else {
                    applyHorizontalGridOffsets(outRect,position,itemCount,spanCount);
                }
            }
        }else if (parent.getLayoutManager() instanceof LinearLayoutManager){
            LinearLayoutManager layoutManager=(LinearLayoutManager)parent.getLayoutManager();
            if (LinearLayoutManager.VERTICAL == layoutManager.getOrientation()){
                applyVerticalListOffsets(outRect,position,itemCount);
            } else if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL){
                applyHorizontalListOffsets(outRect,position,itemCount);
            }
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager){

        }
    }

    // Single-column vertical list: edges on top/bottom items, spacing between rows.
    private void applyVerticalListOffsets(@NonNull Rect outRect, int position, int itemCount) {
        // When there is only one item, it is both first and last. It then gets both outer edges,
        // for example (leftEdge, topEdge, rightEdge, bottomEdge) for itemCount 1.
        if (position == 0){
            outRect.set(leftEdge, topEdge, rightEdge, position == itemCount - 1 ? bottomEdge : 0);
        }else if (position == itemCount - 1){
            outRect.set(leftEdge, verticalSpacing, rightEdge, bottomEdge);
        }else{
            outRect.set(leftEdge, verticalSpacing, rightEdge, 0);
        }
    }

    // Vertical grid: half spacing on inner column sides, edges on outer rows and columns.
    private void applyVerticalGridOffsets(@NonNull Rect outRect, int position, int itemCount, int spanCount) {
        // Ceiling division of items by spans. For example, 7 items in 3 spans gives 2 + 1 = 3
        // rows, so the bottom edge goes on row index 2.
        int row = itemCount/spanCount + (itemCount%spanCount==0?0:1);
        int yLine = position / spanCount;
        // The result is 1 for the first column and 0 for the last. With spanCount 3, position 3
        // gives 4 % 3 = 1 (first column) and position 5 gives 6 % 3 = 0 (last column).
        int xLine = (position + 1) % spanCount;
        if (xLine == 1){
            // In the first column the outer side gets leftEdge and the inner side gets half the
            // spacing, so two neighbours together make one full gap.
            outRect.set(leftEdge, yLine == 0 ? topEdge : verticalSpacing, spacing/2, yLine == row-1 ? bottomEdge : 0);
        }else if (xLine == 0){
            outRect.set(spacing/2, yLine == 0 ? topEdge : verticalSpacing, rightEdge, yLine == row-1 ? bottomEdge : 0);
        }else{
            outRect.set(spacing/2, yLine == 0 ? topEdge : verticalSpacing, spacing/2, yLine == row-1 ? bottomEdge : 0);
        }
    }

    // Horizontal grid: half spacing between columns, edges on outer columns and rows.
    private void applyHorizontalGridOffsets(@NonNull Rect outRect, int position, int itemCount, int spanCount) {
        // Here row counts the columns, each filled with spanCount items. xLine is the column
        // index, and yLine is 1 for the top cell of a column and 0 for the bottom cell.
        int row = itemCount/spanCount + (itemCount%spanCount==0?0:1);
        int xLine = position / spanCount;
        int yLine = (position + 1) % spanCount;
        if (yLine == 1){
            outRect.set(xLine == 0 ? leftEdge : spacing/2, topEdge, xLine == row-1 ? rightEdge : spacing/2, 0);
        }else if (yLine == 0){
            outRect.set(xLine == 0 ? leftEdge : spacing/2, verticalSpacing, xLine == row-1 ? rightEdge : spacing/2, bottomEdge);
        }else{
            outRect.set(xLine == 0 ? leftEdge : spacing/2, verticalSpacing, xLine == row-1 ? rightEdge : spacing/2, 0);
        }
    }

    // Single-row horizontal list: edges on first/last items, half spacing between items.
    private void applyHorizontalListOffsets(@NonNull Rect outRect, int position, int itemCount) {
        if (position == 0){
            // If the first item is also the last, its right side gets rightEdge instead of half
            // the spacing.
            outRect.set(leftEdge, topEdge, position == itemCount - 1 ? rightEdge : spacing /2,bottomEdge);
        }else if (position == itemCount - 1){
            outRect.set(spacing/2, topEdge, rightEdge,bottomEdge);
        }else{
            outRect.set(spacing/2, topEdge, spacing/2,bottomEdge);
        }
    }
}
