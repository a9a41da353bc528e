/*
 * Loads a single prize item and places an order for it through the ranking service, reporting back
 * through two LiveData fields. Both calls check their callback with ResultChecker, which is given
 * a message string for the failure case. Both use postValue, so the results can be published from
 * any thread. A successful order also raises the session's consumed points and posts two action
 * keys.
 */
package com.quanevan.tyty.inst.ui.prize.exchange

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quanevan.service.common.ResultChecker
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.social.model.InstOrderResponse
import com.quanevan.service.social.model.MdseResponse
import com.quanevan.service.social.model.SMdse
import com.quanevan.service.social.model.eOrderStatus
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.inst.R
import resources.ResourceUtils2
import y8.ActionKeys

class PrizeExchangeVM : ViewModel() {

    /**
     * Receives true or false for every finished order, so the observer learns of failures too.
     */
    val resultLiveData: MutableLiveData<Boolean> = MutableLiveData()

    val mdseLiveData: MutableLiveData<SMdse> = MutableLiveData()


    fun exchange(context: Context, selectedMdse: SMdse?) {
        ServiceApi.rankingService.createOrder(
            selectedMdse?.id, 1, eOrderStatus.created
        ) { instOrderResponse: InstOrderResponse?, exception: Exception? ->
            var isSuccess = ResultChecker.checkResult(
                context, instOrderResponse, exception,
                ResourceUtils2.getString(R.string.message_tst_cover_prize)
            )
            if (isSuccess) {
                selectedMdse?.sku?.let {
                    // Raising consumed points locally lowers the available count, which is total
                    // minus consumed; for example, 900 available with a 200-point item leaves 700.
                    AppContext.AppSession.current.userAchievement.consumedPoints += it.points
                }

                AppContext.AppFlags.store.post(ActionKeys.POINTS_CONSUMED, null)
                AppContext.AppFlags.store.post(ActionKeys.PRIZE_EXCHANGED, null)

            }
            resultLiveData.postValue(isSuccess)
        }
    }

    fun fetchMdse(context: Context, mMDseId: String){
        ServiceApi.rankingService.getMdse(
            mMDseId
        ) { item: MdseResponse?, exception: Exception? ->
            var isSuccess =
                ResultChecker.checkResult(
                    context, item, exception,
                    ResourceUtils2.getString(R.string.message_tst_get_prize)
                )
            if (isSuccess) {
                // Only success posts a value; a failed fetch leaves mdseLiveData unchanged, so its
                // observer is not called.
                mdseLiveData.postValue(item!!.data)
            }

        }

    }
}
