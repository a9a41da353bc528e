/*
 * Reserves a band of spacing pixels below items, and optionally above the first item and below the
 * last, then fills each band in dividerColor. getItemOffsets and onDraw use the same position
 * test, so each painted band falls inside space already reserved for it. Each band spans the
 * RecyclerView's width minus its horizontal padding and minus startInset and endInset.
 */
package com.quanevan.tyty.common.ui.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CustomItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    private final int startInset;

    private final int endInset;

    private final boolean includeFirst;

    private final boolean includeLast;

    private final Paint dividerPaint;

    public CustomItemDecoration(int spacing, int startInset, int endInset, boolean includeFirst, boolean includeLast, int dividerColor) {
        this.spacing = spacing;
        this.startInset = startInset;
        this.endInset = endInset;
        this.includeFirst = includeFirst;
        this.includeLast = includeLast;

        this.dividerPaint = new Paint();
        this.dividerPaint.setColor(dividerColor);
        this.dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        // With no adapter the count is 0, so no real position passes the bottom-band test.
        int childCount = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
        if (includeFirst && (position == 0)) {
            outRect.top = spacing;
        }
        // Every item except the last gets a bottom band, and the last gets one only when
        // includeLast is set. With 3 items and includeLast false, positions 0 and 1 get a band.
        if ((position < childCount - 1) || (includeLast && (position == childCount - 1))) {
            outRect.bottom = spacing;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only the children currently attached are visited, so bands are drawn for visible items
        // only.
        int cCount = parent.getChildCount();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager == null) {
            return;
        }

        for (int i = 0; i < cCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);

            int childCount = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
            if (includeFirst && (position == 0)) {
                drawDivider(canvas, view, parent, manager, true);
            }
            if ((position < childCount - 1) || (includeLast && (position == childCount - 1))) {
                drawDivider(canvas, view, parent, manager, false);
            }
        }
    }

    private void drawDivider(Canvas canvas, View itemView, RecyclerView parent, RecyclerView.LayoutManager layoutManager, boolean starting) {
        int left = parent.getPaddingLeft() + startInset;
        int right = parent.getWidth() - parent.getPaddingRight() - endInset;
        int top, bottom;
        if (starting) {
            // The starting band sits just above the item's top margin. With top 100, margin 8 and
            // spacing 4, it runs from 88 to 92.
            top = itemView.getTop() - ((RecyclerView.LayoutParams) itemView.getLayoutParams()).topMargin - spacing;
        } else {
            // The trailing band starts right under the bottom margin and is spacing pixels tall.
            top = itemView.getBottom() + ((RecyclerView.LayoutParams) itemView.getLayoutParams()).bottomMargin;
        }
        bottom = top + spacing;
        canvas.drawRect(left, top, right, bottom, dividerPaint);
    }
}
