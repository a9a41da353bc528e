/*
 * Fills a list of class hour commodities for a transfer-out choice. Each row shows the commodity
 * title, drawn in the theme color only when both its commodity id and its source type match
 * orderInfo, and in black otherwise. A type badge marks course-card commodities with a white
 * background and theme-colored text, and all other commodities with the ls_color_theme_80
 * background and white text.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.refund

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quanevan.service.order.model.eGoodsSourceType
import com.quanevan.service.social.model.course.IClassHourCommodity
import com.quanevan.tyty.inst.R
import com.ruffian.library.widget.RTextView
import resources.ResourceUtils2

class TransferOutAdapter(private val list: List<IClassHourCommodity>, val orderInfo: IClassHourCommodity) : BaseQuickAdapter<IClassHourCommodity, BaseViewHolder>(R.layout.item_transfer_out, list) {
    /**
     * Both branches set the text, background and text color, because a reused row would otherwise
     * keep the badge colors of the row it showed before.
     */
    override fun convert(helper: BaseViewHolder, item: IClassHourCommodity) {
        // the commodity matching the current order is highlighted
        helper.setTextColor(
                R.id.tv_name, ResourceUtils2.getColor(if (orderInfo.getCommodityId() == item.getCommodityId() && orderInfo.getCommoditySourceType()==item.getCommoditySourceType())
                    R.color.ls_color_theme else R.color.ls_color_black)
        )
        helper.setText(R.id.tv_name,item.getCommodityTitle())
        if (item.getCommoditySourceType()==eGoodsSourceType.courseCard){
            helper.setText(R.id.tv_type, ResourceUtils2.getString(R.string.description_p_o_class_hour_card))
            helper.getView<RTextView>(R.id.tv_type).run {
                getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.white))
                setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme))
            }
        }else{
            helper.setText(R.id.tv_type, ResourceUtils2.getString(R.string.description_k_cheng))
            helper.getView<RTextView>(R.id.tv_type).run {
                getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_theme_80))
                setTextColor(ResourceUtils2.getColor(R.color.white))
            }
        }

    }
}
