package com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes.adapter

import android.graphics.drawable.GradientDrawable
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quanevan.appplugin.lingshiappplugin.AppResources

/**
 * Background swatches: one color is a solid swatch, more colors a top-to-bottom gradient. The
 * swatch at the selected position is marked; -1 marks none.
 */
class BoardBgAdapter : BaseQuickAdapter<IntArray, BaseViewHolder>(AppResources.layout.item_board_bg) {

    private var selectPos = -1

    fun setSelect(pos: Int) {
        selectPos = pos
        notifyDataSetChanged()
    }

    fun getSelectPos(): Int {
        return selectPos
    }

    override fun convert(helper: BaseViewHolder?, item: IntArray?) {
        if (item == null || helper == null) return
        val drawable = GradientDrawable()
        drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        if (item.size == 1) {
            drawable.setColor(item[0])
        } else {
            drawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
            drawable.colors = item
        }
        drawable.cornerRadius = 2 * helper.itemView.resources.displayMetrics.density
        helper.getView<ImageView>(AppResources.id.img_bg).setImageDrawable(drawable)
        helper.setGone(AppResources.id.img_bg_select, selectPos == helper.layoutPosition)
    }
}
