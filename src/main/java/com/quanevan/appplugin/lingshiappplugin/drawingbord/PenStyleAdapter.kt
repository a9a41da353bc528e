/*
 * Binds a list of PenStyleInfo rows to item_pen_style views and highlights the row at selectPos.
 * Callers change the highlight through setSelect, which redraws the whole list. The mode in eTag
 * chooses between the two bind paths and is fixed by the constructor used.
 */
package com.quanevan.appplugin.lingshiappplugin.drawingbord

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quanevan.appplugin.lingshiappplugin.AppResources
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.pen.PenManager
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans.PenStyleInfo

class PenStyleAdapter : BaseQuickAdapter<PenStyleInfo, BaseViewHolder> {

    /**
     * Compared against each holder's layoutPosition, so it is an adapter position; with the
     * default 0, the first row starts highlighted.
     */
    var selectPos = 0
    var eTag: PenManager.eStyleUsageTag = PenManager.eStyleUsageTag.board

    constructor(): super(AppResources.layout.item_pen_style) {
        // The no-argument constructor switches to zhihui mode, while the layout-id constructor
        // keeps the board default.
        eTag = PenManager.eStyleUsageTag.zhihui
    }

    constructor(layoutResId: Int) : super(layoutResId) {

    }

    fun setSelect(pos: Int) {
        selectPos = pos
        // A full refresh, not a per-item change, so the old and new rows both repaint, as does
        // every other row.
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: PenStyleInfo?) {
        if (item == null || helper == null) return
        if(eTag == PenManager.eStyleUsageTag.board) {
            helper.setText(AppResources.id.pen_tv, item.penName)
            // In board mode, the flag passed to setGone is false only at position 0, so the first
            // row's image is treated differently from every later row.
            helper.setGone(AppResources.id.pen_img, helper.layoutPosition != 0);
            if (selectPos == helper.layoutPosition) {
                helper.setBackgroundRes(AppResources.id.pen_container0, AppResources.drawable.bg_board_pen_style_select)
            } else {
                helper.setBackgroundRes(AppResources.id.pen_container0, AppResources.drawable.bg_board_pen_style_no)
            }
            helper.setImageResource(AppResources.id.pen_img, item.normalBg)
        } else {
            // This branch leaves pen_img's visibility untouched and only sets text, the selection
            // background and the image.
            helper.setText(AppResources.id.pen_tv, item.penName)
            if (selectPos == helper.layoutPosition) {
                helper.setBackgroundRes(AppResources.id.pen_container0, AppResources.drawable.bg_board_pen_style_select)
            } else {
                helper.setBackgroundRes(AppResources.id.pen_container0, AppResources.drawable.bg_board_pen_style_no)
            }
            helper.setImageResource(AppResources.id.pen_img, item.normalBg)
        }
    }

}
