package com.quanevan.tyty.inst.ui.prize.pointdetail

import com.quanevan.service.social.model.SUserAchieve
import com.quanevan.service.social.model.course.PointRecordResponse
import com.quanevan.service.social.model.course.ePointType
import com.quanevan.tyty.inst.R
import resources.ResourceUtils2

/**
 * Turns a student's achievement summary into the points detail's records: one earned record for
 * each kind of award received (stars, flowers, likes), the count as its points; kinds never
 * received give no record.
 */
class PointRecordMapper {

    fun mapAchieve(achieve: SUserAchieve): List<PointRecordResponse.PointRecordList> {
        val records = ArrayList<PointRecordResponse.PointRecordList>()
        add(records, achieve.star, R.string.label_points_from_stars)
        add(records, achieve.flower, R.string.label_points_from_flowers)
        add(records, achieve.thumb, R.string.label_points_from_likes)
        return records
    }

    private fun add(records: MutableList<PointRecordResponse.PointRecordList>, count: Int, wayRes: Int) {
        if (count > 0) {
            records.add(
                PointRecordResponse.PointRecordList(
                    count.toString(), ResourceUtils2.getString(wayRes), "", "", ePointType.plus.toString()
                )
            )
        }
    }
}
