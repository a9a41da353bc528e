/*
 * Lays out a grid through the parent GridLayoutManager and then shifts under-filled rows sideways
 * so they sit nearer the middle. After each layout pass, adapter positions are grouped into runs
 * of spanCount, and each run's span sizes are summed through the span-size lookup. Every attached
 * child in a run whose spans fall short of spanCount gets the same horizontal translation.
 */
package com.quanevan.tyty.inst.ui.opw.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CenteredGridLayoutManager extends GridLayoutManager {
    public CenteredGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Centering has to run after the parent layout, because it reads and moves the children
        // that the layout has just attached.
        centerItems();
    }

    private void centerItems() {
        if (getChildCount() == 0) return;

        int totalWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int spanCount = getSpanCount();

        // 迭代每一行
        for (int row = 0; row < getItemCount(); row += spanCount) {
            // 计算当前行的跨度之和，考虑每个Item的跨度
            int totalSpan = 0;
            // A row here is the next spanCount adapter positions, cut short at the last item. It
            // is not the row the parent actually placed them in.
            for (int i = 0; i < spanCount && (row + i) < getItemCount(); i++) {
                int position = row + i;
                int spanSize = getSpanSizeLookup().getSpanSize(position);
                totalSpan += spanSize;
            }

            // 如果当前行的总跨度小于总跨度，进行偏移
            if (totalSpan < spanCount) {
                for (int i = 0; i < spanCount && (row + i) < getItemCount(); i++) {
                    int position = row + i;
                    // findViewByPosition returns null for positions that are not laid out on
                    // screen, so those are skipped.
                    View child = findViewByPosition(position);
                    if (child != null) {
                        // 计算需要的偏移量，考虑Item的实际跨度
                        int itemOffset = (totalWidth / spanCount) * (spanCount - totalSpan) / 2;
                        // The width is divided before it is multiplied. With a content width of
                        // 400, spanCount 4 and totalSpan 2, the offset is (400/4)*(4-2)/2 = 100
                        // px.
                        child.setTranslationX(itemOffset);
                    }
                }
            }
        }
    }

}
