/*
 * Pages through shelved prize items from the social service, keeps every item fetched so far and
 * republishes the whole list as adapter cells after each response. refresh clears the list and
 * starts from index 0, while loadMore continues from the stored pageIndex. isRefreshing tells the
 * observer which of the two produced the last emission.
 */
package com.quanevan.tyty.inst.ui.prize.prizelist

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quanevan.common.UI.adapter.AdapterItem
import com.quanevan.common.UI.adapter.EmptyAdapterItem
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.social.model.SMdse
import com.quanevan.service.social.model.eMdseStatusType
import com.quanevan.tyty.inst.R
import resources.ResourceUtils2

class PrizeListVM:ViewModel() {

    val cells = MutableLiveData<List<AdapterItem>>()

    // Range of the next page to request
    private var pageIndex=0
    private var pageEnd=pageIndex+20

    private var refreshing = false
    val isRefreshing
        get() = refreshing

    private var mdses = mutableListOf<SMdse>()

    private fun requestPage(context: Context,type: eMdseStatusType){
        ServiceApi.socialService.getMdseList(type,pageIndex,pageEnd){ response, e ->
            if (ResponseChecker2.check(context, response, e, ResourceUtils2.getString(R.string.message_tst_get_prize_list))) {
                // On success the next request starts one past this page's end. For example,
                // refresh asks for 0 to 10, pageIndex then becomes 11, and loadMore asks for 11 to
                // 21. On failure pageIndex stays the same, so the same range is requested again.
                pageIndex=pageEnd+1
                mdses.addAll(response?.mdses?.toList()?: listOf())
            }
            // Cells are posted even after a failure; with nothing loaded the list becomes a single
            // empty placeholder.
            if (mdses.isEmpty()){
                cells.postValue(listOf(EmptyAdapterItem()))

            }else{
                val newCells= mutableListOf<AdapterItem>()
                mdses.forEach {
                    newCells.add(PrizeListItem(it))
                }
                cells.postValue(newCells.toList())
            }

        }
    }

    fun loadMore(context: Context,type: eMdseStatusType){
        refreshing=false
        pageEnd=pageIndex+10
        requestPage(context,type)
    }

    fun refresh(context: Context,type: eMdseStatusType){
        refreshing=true
        pageIndex=0
        pageEnd=pageIndex+10
        mdses.clear()
        requestPage(context,type)
    }
}
