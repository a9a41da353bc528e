package com.tencent.rdelivery.listener

import com.tencent.rdelivery.data.RDeliveryData

interface MultiKeysReqResultListener {
    fun onSuccess(datas: List<RDeliveryData>)

    fun onFail(reason: String)
}
