/*
 * Shows a list of SOrderArguLocal entries, one BuyCourseItem view per entry, built in code rather
 * than from a layout resource, so the layout id passed to the base adapter is 0. Creating a holder
 * applies the presenter's group info and the delete flag once per view. Binding then sets the
 * order data, asks for a summary and applies the card and first-buy modes row by row.
 */
package com.quanevan.tyty.inst.ui.course.deal.way

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quanevan.service.order.model.eBuyType
import com.quanevan.service.order.model.eGoodsSourceType
import com.quanevan.tyty.inst.ui.course.deal.way.view.BuyCourseItem
import density.DensityUtils

class BuyCourseAdapter(private val presenter: BuyCoursePresenter, private val deleteDisabled: Boolean, private val courseCardMode: Boolean, private val firstBuyMode: Boolean = false) : BaseQuickAdapter<SOrderArguLocal, BaseViewHolder>(0) {

    /**
     * Group info on the presenter disables both deletion and class selection; deleteDisabled alone
     * only disables deletion.
     */
    override fun createBaseViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        BuyCourseItem(mContext).run {
            buyPresenter = presenter
            if (presenter.param.groupInfo != null || deleteDisabled) {
                setDelEnable(false)
            }
            if (presenter.param.groupInfo != null) {
                setSingleItemGroupInfo(presenter.param.groupInfo!!)
                setSelectClzEnable(false)
            }

            // Default params are applied only when the view has none: full width, wrapped height
            // and a 30 dp top margin between items.
            if (layoutParams == null) {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = DensityUtils.dpToPx(30)
                }
            }
            return createBaseViewHolder(this)
        }
    }

    override fun convert(helper: BaseViewHolder, item: SOrderArguLocal) {
        val itemView = helper.itemView as BuyCourseItem
        val orderInfo = item.orderInfo
        itemView.setOrderInfo4Buy(orderInfo, item)
        itemView.getSummary(false)
        // Card mode turns single-item editing on for every row; otherwise it is on only for rows
        // whose source type is courseCard.
        if (courseCardMode || item.courseArgu.commoditySourceType == eGoodsSourceType.courseCard) {
            itemView.setSingleItemEnable(true)
        }
        if (firstBuyMode) {
            itemView.setBuyType(eBuyType.firstBuy)
        }
    }
}
