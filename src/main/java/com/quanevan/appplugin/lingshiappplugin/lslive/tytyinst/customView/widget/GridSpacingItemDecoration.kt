/*
 * Adds equal gaps between the items of a grid RecyclerView by splitting spacing across each item's
 * left and right insets according to its column. With includeEdge, the outer edges, the first-row
 * top and every item bottom also get space, and the two setters override top and bottom. Without
 * it, only the inner gaps are set and the setters have no effect.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(// 几列
    private val spanCount: Int,
    // item之间的间隔
    private val spacing: Int,
    // 第一行和左右两边是否应用spacing
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    private var marginTop: Int = 0
    /**
     * A value of -1 means the bottom falls back to spacing.
     */
    private var marginItemBottom: Int = -1
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // 这个view对应的位置
        val position = parent.getChildAdapterPosition(view)
        // 对应第几列
        val column = position % spanCount
        val itemCound = parent.adapter!!.itemCount
        if (includeEdge) {
            // 对应列应该移动spacing的几分之几
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            // 第一行顶部间距
            if (position < spanCount) {
                outRect.top = if(marginTop > 0) marginTop else spacing
            }
            // 每个item底部适配
            outRect.bottom  = if(marginItemBottom == -1) { spacing }else{ marginItemBottom }
        } else {
            // 对应列应该移动spacing的几分之几
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }

    fun setMarginItemBottom(bottom: Int): GridSpacingItemDecoration {
        marginItemBottom = bottom
        return this
    }

    fun setMarginTop(marginTop: Int): GridSpacingItemDecoration {
        this.marginTop = marginTop
        return this
    }

}
