/*
 * Adds spacing around grid cells, splitting each gap between neighbouring columns so columns keep
 * equal width. With includeEdge, the outer sides and the first row's top also get spacing.
 */
package com.quanevan.tyty.inst.customView.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
        spanCount: Int,      //每行item数量
        spacing: Int,        //item间隔
        includeEdge: Boolean  //是否包含边缘
) : RecyclerView.ItemDecoration() {


    private val spanCount: Int
    private val spacing: Int
    private val includeEdge: Boolean

    private var topSpacing = 0
    /**
     * -1 means bottom uses spacing; topSpacing of 0 likewise means top uses spacing.
     */
    private var bottomSpacing = -1

    init {
        this.spanCount = spanCount
        this.spacing = spacing
        this.includeEdge = includeEdge
    }


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view) // item position
        val column = position % spanCount // item column
        val itemCount = parent.adapter!!.itemCount

        if (this.includeEdge) {
            // With 3 spans and spacing 12, columns get left/right 12/4, 8/8 and 4/12, so each
            // inner gap totals 12.
            outRect.left = this.spacing - column * this.spacing / this.spanCount
            outRect.right = (column + 1) * this.spacing / this.spanCount

            if (position < this.spanCount) { // top edge
                outRect.top = if (this.topSpacing > 0) this.topSpacing else this.spacing
            }

            outRect.bottom = if (this.bottomSpacing == -1) this.spacing else this.bottomSpacing
        } else {
            // With 3 spans and spacing 12, columns get 0/8, 4/4 and 8/0, so outer edges stay
            // flush.
            outRect.left = column * this.spacing / this.spanCount
            outRect.right = this.spacing - (column + 1) * this.spacing / this.spanCount
            if (position >= this.spanCount) {
                outRect.top = this.spacing // item top
            }
        }
    }
}
