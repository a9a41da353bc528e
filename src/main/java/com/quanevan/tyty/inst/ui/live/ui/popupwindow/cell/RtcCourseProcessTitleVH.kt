/*
 * Renders a process title row. It sets the item's title text and a 9 dp left padding, but only
 * when the binding is a ProcedureTitleLayoutBinding and the item is a ProcessChildItem.
 */
package com.quanevan.tyty.inst.ui.live.ui.popupwindow.cell

import androidx.viewbinding.ViewBinding
import com.quanevan.common.UI.adapter.AdapterItem
import com.quanevan.common.UI.adapter.AdapterSupport
import com.quanevan.common.UI.adapter.RecyclerVH
import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.inst.databinding.ProcedureTitleLayoutBinding
import procedure.ProcessChildItem

class RtcCourseProcessTitleVH(viewBinding: ViewBinding, support: AdapterSupport) : RecyclerVH(viewBinding, support) {
    private val binding7:ViewBinding=viewBinding
    override fun bind(itemCell: AdapterItem, payloads: MutableList<Any>) {
        if(binding7 is ProcedureTitleLayoutBinding){
            if(itemCell is ProcessChildItem){
                    val binding = binding7 as ProcedureTitleLayoutBinding;
                    // A null title shows as an empty string instead of the text "null".
                    binding.titleView.text = itemCell.data.title ?: "";
                    // The padding is converted from dp through the app's display helper; it also
                    // sets top, right and bottom to 0 on every bind.
                    binding.titleView.setPadding(AppConfig.AppFlags.displayHelper.config.dp(9), 0, 0, 0);
            }

        }
    }
}
