/*
 * Recycler view holder for one text-mode color choice. It colors the row's text from the item's
 * color code and switches between a selected and an unselected background. Clicks go, debounced,
 * to the adapter's shared click listener with the holder's adapter position. Binding does nothing
 * unless both the view binding and the item have the expected types.
 */
package com.quanevan.tyty.inst.ui.homework.custom.textmode.cell

import android.annotation.SuppressLint
import android.graphics.Color
import androidx.viewbinding.ViewBinding
import com.quanevan.common.UI.adapter.AdapterItem
import com.quanevan.common.UI.adapter.AdapterSupport
import com.quanevan.common.UI.adapter.RecyclerVH
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.databinding.ItemHomeWorkTextModeColorSelectBinding
import textmode.TextModeColorItem
import tracking.ClickTracker

class TextModeColorSelectVH(viewBinding: ViewBinding, support: AdapterSupport) :
    RecyclerVH(viewBinding, support) {

    private val binding = viewBinding

    init {
        // clicks within 1000 ms of the last handled one are ignored
        var lastClickTime = 0L
        itemView.setOnClickListener {
            ClickTracker.onClick(it)
            val now = System.currentTimeMillis()
            if (now - lastClickTime > 1000L) {
                lastClickTime = now
                // The position is read when the click happens, so it still matches the row after
                // items move.
                support.itemClickListener?.invoke(adapterPosition)
            }
        }
    }

    @SuppressLint("ResourceType")
    override fun bind(itemCell: AdapterItem, payloads: MutableList<Any>) {
        if (binding !is ItemHomeWorkTextModeColorSelectBinding) {
            return
        }
        if (itemCell !is TextModeColorItem) return
        binding.text.apply {
            setBackgroundResource(
                if (itemCell.isSelected()) R.drawable.bg_home_work_text_mode_color_selected else R.drawable.bg_home_work_text_mode_color_select
            )
            // Color.parseColor accepts strings such as "#RRGGBB" and throws
            // IllegalArgumentException for a code it cannot parse.
            setTextColor(
                Color.parseColor(
                    itemCell.colorCode()
                )
            )
        }
    }
}
