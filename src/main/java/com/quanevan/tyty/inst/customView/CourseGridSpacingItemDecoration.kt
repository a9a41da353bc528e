/*
 * Adds gaps around the cells of a RecyclerView grid whose span count is fixed when the decoration
 * is created. With includeEdge, the outer edges also get spacing, and chained setters can override
 * the top gap, the bottom gap and the bottom gap used when everything fits in one row. Without
 * includeEdge, only the space between cells is filled. The horizontal split is shared between
 * neighbours so that each gap between two cells adds up to the full spacing.
 */
package com.quanevan.tyty.inst.customView

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CourseGridSpacingItemDecoration(private val spanCount: Int, private val spacing: Int,
                                      private val includeEdge: Boolean) : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
    /**
     * Zero means the first row's top gap uses spacing.
     */
    private var topSpacing = 0
    /**
     * -1 means every bottom gap uses spacing; the same sentinel on lastRowBottomSpacing turns off
     * the single-row override.
     */
    private var bottomSpacing = -1
    private var lastRowBottomSpacing = -1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val p = parent.getChildAdapterPosition(view)
        val column = p % spanCount
        val adapter = parent.adapter!!
        val itemCount = adapter.itemCount
        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: the columns get left/right 30/10, 20/20 and
            // 10/30, so every inner gap is 30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount

            // Top space goes only to the first row, and only when the items fill more than one
            // row.
            if (p < spanCount && itemCount > spanCount) {
                // top edge
                outRect.top = if (topSpacing > 0) topSpacing else spacing
            }
            if (bottomSpacing == -1) {
                outRect.bottom = spacing // item bottom
            } else {
                // This override applies only when all items fit in a single row.
                if (itemCount <= spanCount && lastRowBottomSpacing != -1) {// 最后一排
                    outRect.bottom = lastRowBottomSpacing
                } else {
                    outRect.bottom = bottomSpacing // 中间排
                }
            }
        } else {
            // Example with spanCount 3 and spacing 30: left/right are 0/20, 10/10 and 20/0, which
            // leaves the outer edges bare.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            // Rows after the first get a top gap; the first row touches the top.
            if (p >= spanCount) {
                outRect.top = spacing // item top
            }
        }
    }


    fun setLastRowBottomSpacing(value: Int): CourseGridSpacingItemDecoration {
        lastRowBottomSpacing = value
        return this
    }

    fun setBottomSpacing(value: Int): CourseGridSpacingItemDecoration {
        bottomSpacing = value
        return this
    }

    fun setTopSpacing(value: Int): CourseGridSpacingItemDecoration {
        topSpacing = value
        return this
    }


}
