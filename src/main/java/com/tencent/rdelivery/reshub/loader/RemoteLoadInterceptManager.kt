package com.tencent.rdelivery.reshub.loader

import com.tencent.rdelivery.reshub.api.IRemoteLoadInterceptor
import com.tencent.rdelivery.reshub.api.IRes

/**
 * Holds a hub's remote-load interceptor, asked before each download.
 */
class RemoteLoadInterceptManager {
    @Volatile
    private var interceptor: IRemoteLoadInterceptor? = null

    fun setInterceptor(interceptor: IRemoteLoadInterceptor) {
        this.interceptor = interceptor
    }

    fun clear() {
        interceptor = null
    }

    fun isIntercepted(resId: String, res: IRes): Boolean = interceptor?.interceptRemoteLoad(resId, res) == true
}
