package com.tencent.rdelivery.listener

import com.tencent.rdelivery.data.RDeliveryData

interface FullReqResultListener {
    fun onSuccess(remainedDatas: List<RDeliveryData>, changedDatas: List<RDeliveryData>, deletedDatas: List<RDeliveryData>)

    fun onFail(reason: String)
}
