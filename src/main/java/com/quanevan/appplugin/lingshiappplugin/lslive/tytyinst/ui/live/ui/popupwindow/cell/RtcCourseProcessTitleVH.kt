/*
 * Fills a title row from an RtcCourseProcessTitleCell with the step title text and a scaled left
 * padding.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.popupwindow.cell

import androidx.viewbinding.ViewBinding
import com.quanevan.appplugin.lingshiappplugin.databinding.ProcedureTitleLayoutBinding
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.adapter.ItemCell
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.adapter.RecyclerSupport
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.adapter.RecyclerVH
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global

class RtcCourseProcessTitleVH(private val viewBinding: ViewBinding, support: RecyclerSupport) : RecyclerVH(viewBinding, support) {
    override fun bind(itemCell: ItemCell, payloads: List<Any>) {
        // If the binding or cell has the wrong type, bind returns without changing the views.
        if (viewBinding !is ProcedureTitleLayoutBinding) return
        if (itemCell !is RtcCourseProcessTitleCell) return

        viewBinding.apply {
            // A null stepTitle becomes an empty string, so a recycled row never keeps an older
            // title.
            tvTitle.text = itemCell.localUseProcedure.stepTitle ?: ""
            // The left inset is 9 passed through padding().scaleX, and the top, right and bottom
            // insets are set to 0.
            tvTitle.setPadding(Global.`var`.scale.padding().scaleX(9), 0, 0, 0)
        }
    }
}
