/*
 * Renders one point record row in the point detail list and forwards row taps to the adapter's
 * shared click listener. The click handler is set once per holder in init, while bind runs on
 * every reuse and fills the text, colors and badge from the cell's record. The plus style is
 * chosen when the record's pointType string equals ePointType.plus, and the minus style is used
 * for any other value, including null.
 */
package com.quanevan.tyty.inst.ui.prize.pointdetail

import androidx.viewbinding.ViewBinding
import com.quanevan.common.UI.adapter.AdapterItem
import com.quanevan.common.UI.adapter.AdapterSupport
import com.quanevan.common.UI.adapter.RecyclerVH
import com.quanevan.service.social.model.course.ePointType
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.databinding.ItemPrizePointDetailContentBinding
import resources.ResourceUtils2

class PointDetailContentVH(private val viewBinding: ViewBinding, support: AdapterSupport) :
    RecyclerVH(viewBinding, support) {

    init {
        // 忽略一秒内的重复点击
        var lastClickTime = 0L
        itemView.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastClickTime > 1000L) {
                lastClickTime = now
                // Passes the holder's current adapter position, which the activity uses to index
                // the adapter's current list.
                support.itemClickListener?.invoke(adapterPosition)
            }
        }
    }

    override fun bind(itemCell: AdapterItem, payloads: MutableList<Any>) {
        // A binding or cell of another type leaves the row unchanged and raises no error.
        if (viewBinding !is ItemPrizePointDetailContentBinding || itemCell !is PointDetailItem) {
            return
        }

        val itemData = itemCell.pointRecordList
        with(viewBinding) {
            time.text = itemData.recordDate ?: ""
            way.text = itemData.pathWay ?: ""
            money.text = itemData.points ?: ""
            if (!itemData.remark.isNullOrEmpty()) {
                mark.text = itemData.remark
            } else {
                mark.text = "-"
            }

            if (itemData.pointType == ePointType.plus.toString()) {
                money.text = String.format("+%s", itemData.points)  // 加分
                money.setTextColor(ResourceUtils2.getColor(R.color.text_warming_good))
            } else {
                money.text = String.format("-%s", itemData.points)  // 减分
                money.setTextColor(ResourceUtils2.getColor(R.color.text_stress_color))
            }
            if (itemData.pointType == ePointType.plus.toString()) {
                type.text = ResourceUtils2.getString(R.string.message_tst_get)
                type.setTextColor(ResourceUtils2.getColor(R.color.ls_color_passed_txt))
                type.background = ResourceUtils2.getDrawable(R.drawable.bg_point_detail_type_up)
            } else {
                type.text = ResourceUtils2.getString(R.string.business_school_description_xhsl)
                type.setTextColor(ResourceUtils2.getColor(R.color.ls_points_orange))
                type.background = ResourceUtils2.getDrawable(R.drawable.bg_point_detail_type_down)
            }
        }
    }
}
