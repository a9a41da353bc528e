package com.tencent.rdelivery.reshub.loader

import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.core.AppInfo
import com.tencent.rdelivery.reshub.core.ResHub
import com.tencent.rdelivery.reshub.fetch.toResConfig
import com.tencent.rdelivery.reshub.util.ThreadUtil

/**
 * When a hub starts, preloads (downloads the latest of) every delivered resource whose config asks for it
 * (preload = 1), in the background.
 */
class AutoPreloadLoader(
    private val rDelivery: RDelivery,
    private val resHub: ResHub,
    private val appInfo: AppInfo
) {
    fun start() {
        ThreadUtil.runInThread("ResHubAutoPreload") {
            val ids = rDelivery.getAllRDeliveryData().values
                .mapNotNull { it.toResConfig() }
                .filter { it.preload == 1 }
                .map { it.id }
            if (ids.isNotEmpty()) {
                LogDebug.i("AutoPreloadLoader", "preload ${appInfo.appId} $ids")
            }
            ids.forEach { resHub.preloadLatest(it, null) }
        }
    }
}
