package com.quanevan.tyty.inst.ui.homework.dialog.sign

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quanevan.common.UI.adapter.AdapterItem
import com.quanevan.common.UI.adapter.AdapterSupport
import com.quanevan.common.UI.adapter.RecyclerVH
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.databinding.ItemHomeWorkSignBinding

/**
 * The list cell of one SignItem in the sign panel, shown by HomeWorkSignVH. The title tells cells
 * apart; the item is the content compared for redraws.
 */
class SignCell(private val signItem: SignItem) : AdapterItem {

    fun item(): SignItem = signItem

    override fun viewType(): Int = R.layout.item_home_work_sign

    override fun id(): Any = signItem.title()

    override fun content(): Any = signItem

    override fun createViewHolder(parent: ViewGroup, support: AdapterSupport): RecyclerVH {
        val binding = ItemHomeWorkSignBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HomeWorkSignVH(binding, support)
    }
}
