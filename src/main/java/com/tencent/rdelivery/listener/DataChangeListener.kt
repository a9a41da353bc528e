package com.tencent.rdelivery.listener

import com.tencent.rdelivery.data.RDeliveryData

interface DataChangeListener {
    /** newData is null when the key was deleted. */
    fun onDataChange(key: String, oldData: RDeliveryData?, newData: RDeliveryData?)
}
