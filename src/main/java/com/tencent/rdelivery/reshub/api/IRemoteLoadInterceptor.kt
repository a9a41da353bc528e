package com.tencent.rdelivery.reshub.api

/**
 * Asked before a resource is downloaded; returning true stops the download and fails the load.
 */
interface IRemoteLoadInterceptor {
    fun interceptRemoteLoad(resId: String, res: IRes): Boolean
}
