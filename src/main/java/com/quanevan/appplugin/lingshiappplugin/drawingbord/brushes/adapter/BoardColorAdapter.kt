/*
 * Shows one round swatch for each hex color string and marks the swatch whose parsed color matches
 * selectColor. Each bind parses the string, paints the swatch with a black 1-width stroke and
 * toggles the selection overlay. Callers move the mark with setSelectInt, which repaints every
 * row.
 */
package com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes.adapter

import android.annotation.SuppressLint
import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quanevan.appplugin.lingshiappplugin.AppResources
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.pen.PenManager

class BoardColorAdapter : BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Holds a packed ARGB int, because it is compared with Color.parseColor output: "#FF0000"
     * parses to 0xFFFF0000, so passing 0xFF0000 without alpha matches no row.
     */
    var selectColor = 0

    var eTag: PenManager.eStyleUsageTag = PenManager.eStyleUsageTag.board

    constructor():super(AppResources.layout.item_board_select_color) {
    }

    constructor(layoutResId: Int) : super(layoutResId) {
        // Unlike PenStyleAdapter, here the layout-id constructor selects zhihui and the
        // no-argument one keeps board.
        eTag = PenManager.eStyleUsageTag.zhihui

    }

    fun setSelectInt(color: Int) {
        selectColor = color
        notifyDataSetChanged()
    }

    @SuppressLint("ResourceAsColor", "ResourceType")
    override fun convert(helper: BaseViewHolder?, item: String?) {
        if (item == null || helper == null) return
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so every
        // item must be a valid color string.
        val color = Color.parseColor(item)
        if(eTag == PenManager.eStyleUsageTag.board) {
            helper.getView<RoundImageView>(AppResources.id.img_bg)
                .setBackgroundAndStokeColor(color, AppResources.color.black, 1)
            // The overlay flag is true only for the row whose parsed color equals selectColor;
            // duplicate colors in the list would all be marked.
            if (selectColor == color ) {
                helper.setGone(AppResources.id.img_bg_select, true)
            } else {
                helper.setGone(AppResources.id.img_bg_select, false)
            }
        } else {
            helper.getView<RoundImageView>(AppResources.id.img_bg)
                .setBackgroundAndStokeColor(color, AppResources.color.black, 1)
            if (selectColor == color) {
                helper.setGone(AppResources.id.img_bg_select, true)
            } else {
                helper.setGone(AppResources.id.img_bg_select, false)
            }
        }
    }

}
