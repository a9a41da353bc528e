package com.quanevan.tyty.inst.ui.prize.prizelist

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quanevan.common.UI.adapter.AdapterItem
import com.quanevan.common.UI.adapter.AdapterSupport
import com.quanevan.common.UI.adapter.RecyclerVH
import com.quanevan.service.social.model.SMdse
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.databinding.ItemGoodsCanExchangeBinding

/**
 * One prize cell of the exchange list; the same prize (by id) keeps its cell, and a change of the
 * prize redraws it.
 */
class PrizeListItem(val mdse: SMdse) : AdapterItem {

    override fun viewType(): Int = R.layout.item_goods_can_exchange

    override fun id(): Any = mdse.id ?: ""

    override fun content(): Any = mdse

    override fun createViewHolder(parent: ViewGroup, support: AdapterSupport): RecyclerVH {
        return PrizeListItemVH(ItemGoodsCanExchangeBinding.inflate(LayoutInflater.from(parent.context), parent, false), support)
    }
}
