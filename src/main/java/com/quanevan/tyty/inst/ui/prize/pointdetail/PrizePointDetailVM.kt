/*
 * Loads a user's point records page by page and publishes them as adapter items through
 * pointItems. refresh resets paging and the collected records. For the minus type it requests
 * point records directly; for any other type it first fetches the achievement history, maps and
 * appends it, and then requests point records. loadMore only requests point records for the next
 * range. Each point response appends to pointRecords and posts the whole collection, or a single
 * empty item if nothing has been collected.
 */
package com.quanevan.tyty.inst.ui.prize.pointdetail

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quanevan.common.UI.adapter.AdapterItem
import com.quanevan.common.UI.adapter.EmptyAdapterItem
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.social.model.StudentPointsResponse
import com.quanevan.service.social.model.course.PointRecordResponse
import com.quanevan.service.social.model.course.ePointType
import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.inst.R
import resources.ResourceUtils2

class PrizePointDetailVM : ViewModel() {

    private val parser = PointRecordMapper()
    private var pageStart = 0
    /**
     * Each request covers pageStart to pageStart + 10, and after a successful response pageStart
     * moves to pageEnd + 1; for example, the ranges go 0–10, then 11–21, then 22–32.
     */
    private var pageEnd = pageStart + 10
    private var refreshing: Boolean = false

    /**
     * Read by the activity after it submits a list, to decide whether to scroll to the top.
     */
    val isRefreshing: Boolean get() = refreshing
    val pointItems: MutableLiveData<List<AdapterItem>> = MutableLiveData()

    private val pointRecords: MutableList<PointRecordResponse.PointRecordList> = ArrayList()

    fun refresh(context: Context, pointType: ePointType) {
        refreshing = true
        pageStart = 0
        pageEnd = pageStart + 10
        pointRecords.clear()
        if (pointType.toString() == ePointType.minus.toString()) {
            requestPoints(context, pointType, pageStart, pageEnd)
        } else {
            requestHistory(context, pointType, pageStart, pageEnd)
        }
    }

    /** 加载下一页记录 */
    fun loadMore(context: Context, pointType: ePointType) {
        refreshing = false
        pageEnd = pageStart + 10
        requestPoints(context, pointType, pageStart, pageEnd)
    }

    private fun requestHistory(context: Context, pointType: ePointType, pageStart: Int, pageEnd: Int) {
        // The history range is fixed at 0 to 9, independent of the paging values passed in.
        ServiceApi.socialService.getStudentPoints(AppConfig.session.user.userId, 0, 9) { resp, e ->
            onHistoryResponse(context, pointType, pageStart, pageEnd, resp, e)
        }
    }

    private fun onHistoryResponse(context: Context, pointType: ePointType, pageStart: Int, pageEnd: Int, resp: StudentPointsResponse, e: Exception?) {
        if (ResponseChecker2.check(context, resp, e, ResourceUtils2.getString(R.string.message_tst_get_integration_history))) {
            resp.achieve?.let {
                val list = parser.mapAchieve(it)
                pointRecords.addAll(list)
            }
            requestPoints(context, pointType, pageStart, pageEnd)

        } else {
            // A failed history request posts the empty item and skips the point request for this
            // refresh.
            pointItems.postValue(listOf(EmptyAdapterItem()))
        }
    }

    private fun requestPoints(context: Context, pointType: ePointType, pageStart: Int, pageEnd: Int) {
        ServiceApi.socialService.getPointRecords(AppConfig.session.user.userId, pointType, pageStart, pageEnd) { resp, e ->
            onPointsResponse(context, resp, e)
        }
    }

    private fun onPointsResponse(context: Context, resp: PointRecordResponse, e: Exception?) {
        if (ResponseChecker2.check(context, resp, e, ResourceUtils2.getString(R.string.description_hqsj))) {
            // pageStart advances only on success, so a failed load-more repeats the same range on
            // the next call.
            pageStart = pageEnd + 1
            pointRecords.addAll(resp.pointRecordList)
        }
        // A failed request still reaches this point and reposts whatever was collected before, or
        // the empty item if nothing was.
        if (pointRecords.isEmpty()) {
            pointItems.postValue(listOf(EmptyAdapterItem()))
            return
        }
        val allItems = pointRecords
            .map { item -> PointDetailItem(item) }
            .toList()
        pointItems.postValue(allItems)
    }
}
