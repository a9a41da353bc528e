package com.quanevan.tyty.inst.ui.common.buttonList

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quanevan.common.UI.adapter.AdapterItem
import com.quanevan.common.UI.adapter.AdapterSupport
import com.quanevan.common.UI.adapter.RecyclerVH
import com.quanevan.tyty.inst.databinding.ItemCommonButtonBinding

/**
 * The cell of one button; it stands for the same button while its id stays, and redraws when
 * any of its data changes.
 */
class ButtonListCell(val data: AccountService) : AdapterItem {

    override fun viewType(): Int = VIEW_TYPE

    override fun id(): Any = data.id

    override fun content(): Any = data

    override fun createViewHolder(parent: ViewGroup, support: AdapterSupport): RecyclerVH {
        return ButtonListCellVH(ItemCommonButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false), support)
    }

    companion object {
        const val VIEW_TYPE = 1
    }
}
