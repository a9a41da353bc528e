/*
 * Renders one course-process entry in a list and reports taps on it. A click handler set up once
 * per holder forwards the adapter position to the shared AdapterSupport listener, with a 1-second
 * debounce. bind fills the views only when both the binding is a ProcedureSyroRoItemLayoutBinding
 * and the item is a ProcessHeaderItem. It shows the selection highlight, the entry number, a cover
 * image with a default fallback, and a start-end page range.
 */
package com.quanevan.tyty.inst.ui.live.ui.popupwindow.cell

import android.graphics.Color
import androidx.viewbinding.ViewBinding
import com.quanevan.common.UI.adapter.AdapterItem
import com.quanevan.common.UI.adapter.AdapterSupport
import com.quanevan.common.UI.adapter.RecyclerVH
import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.databinding.ProcedureSyroRoItemLayoutBinding
import tracking.ClickTracker
import procedure.ProcessHeaderItem
import resources.ResourceUtils2

class RtcCourseProcessContentVH(viewBinding: ViewBinding, support: AdapterSupport) : RecyclerVH(viewBinding, support) {
    private val binding6:ViewBinding=viewBinding
        init {
            // Captured by the listener below, so each holder keeps its own debounce clock;
            // starting at 0 lets the first click always pass.
            var lastClickTime = 0L
            itemView.setOnClickListener { view ->
                ClickTracker.onClick(view)
                val currentTime = System.currentTimeMillis()
                // 忽略 1000 毫秒内的重复点击
                if (currentTime - lastClickTime > 1000L) {
                    lastClickTime = currentTime
                    support.itemClickListener?.invoke(adapterPosition)
                }
            }
        }


    override fun bind(itemCell: AdapterItem, payloads: MutableList<Any>) {
        if(binding6 is ProcedureSyroRoItemLayoutBinding){
            if(itemCell is ProcessHeaderItem){
                    val binding = binding6 as ProcedureSyroRoItemLayoutBinding
                    if (itemCell.isSelected) {
                        // The ARGB value puts alpha 0x1A in front of the same blue used for the
                        // border, giving a faint tint of the highlight colour.
                        binding.frameLayout.setBackgroundColor(Color.parseColor("#1A1A73FF"))
                        binding.cgImage.setBorderColor(Color.parseColor("#1A73FF"));
                    } else {
                        binding.frameLayout.setBackgroundColor(Color.TRANSPARENT)
                        // Every bind resets both colours, because a recycled holder may still
                        // carry the selected style of an earlier item.
                        binding.cgImage.setBorderColor(Color.parseColor("#00000000"));
                    }
                    binding.tvNum.text = itemCell.data.number;
                    // A null or empty URL skips the loader and sets the default drawable directly;
                    // otherwise the same drawable id is handed to the loader along with the URL.
                    if (itemCell.data.imageUrl.isNullOrEmpty()){
                        binding.ivImage.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_book_default))
                    }else{
                        AppConfig.imageLoader.display(itemCell.data.imageUrl, binding.ivImage,R.drawable.ls_book_default)
                    }
                    // For example, startPage 3 and endPage 7 display "3-7".
                    binding.tvTest.text = "${itemCell.data.startPage}-${itemCell.data.endPage}";
            }

        }

    }

}
