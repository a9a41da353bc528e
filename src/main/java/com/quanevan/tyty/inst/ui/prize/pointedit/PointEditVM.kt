/*
 * Loads one item by id from the social service and holds it in LiveData for the edit screen to
 * observe.
 */
package com.quanevan.tyty.inst.ui.prize.pointedit

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.social.model.MdseResponse
import com.quanevan.service.social.model.SMdse
import com.quanevan.tyty.inst.R
import resources.ResourceUtils2

class PointEditVM : ViewModel() {

    private val mdseLiveData: MutableLiveData<SMdse> = MutableLiveData()

    /**
     * Posts the data only when the checker accepts the response. Because postValue works from any
     * thread, the thread the callback runs on does not matter.
     */
    private fun onMdseResponse(context: Context, response: MdseResponse?, e: Exception?) {
        if (ResponseChecker2.checkResponse(context, response, e, ResourceUtils2.getString(R.string.message_tst_get_prize))) {
            mdseLiveData.postValue(response?.data)
        }
    }

    fun loadMdse(context: Context, mMDseId: String) {
        ServiceApi.socialService.getMdse(mMDseId
        ) { response, e -> onMdseResponse(context, response, e) }
    }

    fun getMdse(): MutableLiveData<SMdse> {
        return mdseLiveData
    }
}
