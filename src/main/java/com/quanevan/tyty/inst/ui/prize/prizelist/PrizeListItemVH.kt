/*
 * Binds one prize cell with its snapshot image, title and points cost, and forwards taps on the
 * cell to the adapter support's click listener.
 */
package com.quanevan.tyty.inst.ui.prize.prizelist

import androidx.viewbinding.ViewBinding
import com.quanevan.common.UI.adapter.AdapterItem
import com.quanevan.common.UI.adapter.AdapterSupport
import com.quanevan.common.UI.adapter.RecyclerVH
import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.databinding.ItemGoodsCanExchangeBinding
import resources.ResourceUtils2

class PrizeListItemVH(viewBinding: ViewBinding, support: AdapterSupport) : RecyclerVH(viewBinding, support) {

    private val binding9=viewBinding



    override fun bind(itemCell: AdapterItem, payloads: MutableList<Any>) {
        // The binding is left untouched unless both the view binding and the item are of the
        // expected prize types.
        if (binding9 is ItemGoodsCanExchangeBinding){
            if (itemCell is PrizeListItem){
                AppConfig.imageLoader.display(
                    itemCell.mdse.snapshotUrl,
                    (binding9 as ItemGoodsCanExchangeBinding).image,
                    R.drawable.ls_prize_empty
                )
                (binding9 as ItemGoodsCanExchangeBinding).title.setText(itemCell.mdse.title)
                // With a sku but no points value the text is just the points suffix; without a sku
                // it shows two dashes.
                if (itemCell.mdse.sku != null) {
                    (binding9 as ItemGoodsCanExchangeBinding).prizePoint.setText("${itemCell.mdse.sku?.points?.toString() ?: ""}${
                        ResourceUtils2.getString(
                            R.string.description_j_fen)}")
                } else {
                    (binding9 as ItemGoodsCanExchangeBinding).prizePoint.setText("--")
                }

            }
        }

    }

    init {
        itemView.setOnSingleClickListener {

            // The position is read at click time, so it follows the cell if the cell has moved
            // since it was bound.
            support.itemClickListener?.invoke(adapterPosition)
        }

    }


}
