/*
 * Item decoration that adds vertical spacing, in pixels, only as top and bottom offsets. By
 * default every item gets bottom spacing. includeLast false drops the last item's spacing, and
 * includeFirst adds top spacing to position 0. firstItemSpacing true overrides both and spaces
 * only the bottom of the last item.
 */
package com.quanevan.tyty.common.ui.base;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewItemSpacingDivider extends RecyclerView.ItemDecoration {
    private int spacing;

    private boolean firstItemSpacing;
    private boolean lastItemSpacing;

    private boolean includeLast;
    private boolean includeFirst;

    /**
     * Defaults: spacing below every item, including the last, and none above the first.
     */
    public RecyclerViewItemSpacingDivider(int spacing) {
        this.firstItemSpacing = false;
        this.lastItemSpacing = false;
        this.includeLast = true;
        this.includeFirst = false;
        this.spacing = spacing;
    }

    public RecyclerViewItemSpacingDivider(int spacing, boolean includeLast, boolean includeFirst) {
        this.firstItemSpacing = false;
        this.lastItemSpacing = false;
        this.spacing = spacing;
        this.includeLast = includeLast;
        this.includeFirst = includeFirst;
    }

    /**
     * @param firstItemSpacing  true：只在最后一个 item 之后加间距
     */
    public RecyclerViewItemSpacingDivider(boolean firstItemSpacing, int spacing) {
        this.includeLast = true;
        this.includeFirst = false;
        this.lastItemSpacing = false;
        this.firstItemSpacing = firstItemSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childPosition = parent.getChildAdapterPosition(view);
        // Assumes the RecyclerView has an adapter; the last position is itemCount - 1.
        int itemCount = parent.getAdapter().getItemCount();

        // With firstItemSpacing set and 3 items, the bottoms are 0, 0 and spacing.
        if (firstItemSpacing) {
            if (childPosition == itemCount - 1) {
                // 如果是最后一个 item
                outRect.set(0, 0, 0, spacing);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        } else if (includeFirst && childPosition == 0) {
            outRect.set(0, spacing, 0, spacing);
        } else {
            // For example, with spacing 16, 3 items and includeLast false, the bottoms are 16, 16
            // and 0.
            outRect.set(0, 0, 0, (!includeLast && childPosition == itemCount - 1) ? 0 : spacing);
        }
    }
}
