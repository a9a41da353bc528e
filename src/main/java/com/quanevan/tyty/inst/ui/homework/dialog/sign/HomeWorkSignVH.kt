/*
 * View holder for one row of the sign list. It copies the wrapped item's title and description
 * into the row's two text views. The row is bound only when the binding is an
 * ItemHomeWorkSignBinding and the cell is a SignCell; any other combination leaves the views as
 * they were.
 */
package com.quanevan.tyty.inst.ui.homework.dialog.sign

import androidx.viewbinding.ViewBinding
import com.quanevan.common.UI.adapter.AdapterItem
import com.quanevan.common.UI.adapter.AdapterSupport
import com.quanevan.common.UI.adapter.RecyclerVH
import com.quanevan.tyty.inst.databinding.ItemHomeWorkSignBinding

class HomeWorkSignVH(viewBinding: ViewBinding, support: AdapterSupport) : RecyclerVH(viewBinding, support) {

    private val binding = viewBinding

    override fun bind(itemCell: AdapterItem, payloads: MutableList<Any>) {
        if (binding !is ItemHomeWorkSignBinding) {
            return
        }
        if (itemCell is SignCell) {
            binding.apply {
                title.text = itemCell.item().title()
                content.text = itemCell.item().description()
            }
        }
    }
}
