/*
 * Binds one ButtonListCell to a button in a list row and reports taps on the row by the cell's
 * data id. The click listener is installed once per view holder in init, while bind swaps in the
 * current cell, so a tap reports whichever cell was bound last. Text, enabled state, text colour
 * and a background built from colour and corner radius all come from the cell's data.
 */
package com.quanevan.tyty.inst.ui.common.buttonList

import android.view.View
import androidx.viewbinding.ViewBinding
import com.quanevan.common.UI.adapter.AdapterItem
import com.quanevan.common.UI.adapter.AdapterSupport
import com.quanevan.common.UI.adapter.RecyclerVH
import com.quanevan.tyty.common.tools.DrawableUtil
import com.quanevan.tyty.inst.databinding.ItemCommonButtonBinding
import tracking.ClickTracker

class ButtonListCellVH(viewbinding: ViewBinding, support: AdapterSupport) : RecyclerVH(viewbinding, support) {

    private val binding3 = viewbinding
    /**
     * Assigned only in bind, and the click listener reads it, so bind must run before the row can
     * be clicked.
     */
    private lateinit var buttonCell: ButtonListCell

    init {
        itemView.setOnClickListener(object : View.OnClickListener {
            // Kept inside the listener, so throttling applies per view holder; starting at zero
            // lets the first click through.
            private var lastClickTime: Long = 0L
            override fun onClick(v: View) {
                ClickTracker.onClick(v)
                val curClickTime = System.currentTimeMillis()
                // ignore repeated clicks within one second
                if ((curClickTime - lastClickTime) > 1000) {
                    lastClickTime = curClickTime
                    support.clickListener?.invoke(buttonCell.data.id)
                }
            }
        })
    }

    override fun bind(itemCell: AdapterItem, payloads: MutableList<Any>) {
        // Any other binding or cell type leaves the row unchanged.
        if (binding3 is ItemCommonButtonBinding && itemCell is ButtonListCell) {
            buttonCell = itemCell
            binding3.button.text = itemCell.data.text
            // A null enabled counts as enabled.
            binding3.button.isEnabled = itemCell.data.enabled ?: true
            binding3.button.setTextColor(itemCell.data.textColor)
            binding3.button.background = DrawableUtil.createBackground(itemCell.data.backgroundColor, itemCell.data.cornerRadius)
            // Half opacity only for an explicit false; true and null draw at full.
            if (itemCell.data.enabled != false) binding3.button.alpha = 1f else binding3.button.alpha =
                0.5f
        }
    }
}
