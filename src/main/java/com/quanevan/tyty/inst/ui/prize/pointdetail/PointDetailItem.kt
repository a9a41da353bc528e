package com.quanevan.tyty.inst.ui.prize.pointdetail

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quanevan.common.UI.adapter.AdapterItem
import com.quanevan.common.UI.adapter.AdapterSupport
import com.quanevan.common.UI.adapter.RecyclerVH
import com.quanevan.service.social.model.course.PointRecordResponse
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.databinding.ItemPrizePointDetailContentBinding

/**
 * One row of the points detail list: a points record (date, way, points, remark, plus or minus).
 */
class PointDetailItem(val pointRecordList: PointRecordResponse.PointRecordList) : AdapterItem {

    override fun viewType(): Int = R.layout.item_prize_point_detail_content

    override fun id(): Any = pointRecordList

    override fun content(): Any = pointRecordList

    override fun createViewHolder(parent: ViewGroup, support: AdapterSupport): RecyclerVH {
        return PointDetailContentVH(ItemPrizePointDetailContentBinding.inflate(LayoutInflater.from(parent.context), parent, false), support)
    }
}
