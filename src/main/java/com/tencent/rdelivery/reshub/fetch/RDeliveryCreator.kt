package com.tencent.rdelivery.reshub.fetch

import com.tencent.rdelivery.DependencyInjector
import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.RDeliverySetting
import com.tencent.rdelivery.listener.FullReqResultListener
import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.api.ResHubInstanceExtraParams
import com.tencent.rdelivery.reshub.core.AppInfo
import com.tencent.rdelivery.reshub.core.ResHubCenter

/**
 * Creates a hub's RDelivery over the host's services given to ResHubCenter; null when it cannot be made.
 */
object RDeliveryCreator {
    fun create(appInfo: AppInfo, listener: FullReqResultListener?, params: ResHubInstanceExtraParams?): RDelivery? {
        return try {
            val hubParams = params?.resHubParams ?: if (ResHubCenter.isParamsInitialized) ResHubCenter.params else null
            val setting = RDeliverySetting(appInfo.appId, appInfo.env, appInfo.target, hubParams?.appVersion.orEmpty())
            val injector = DependencyInjector(
                ResHubCenter.rdeliveryConfigStorageFactory,
                ResHubCenter.taskExecutorDelegate,
                ResHubCenter.networkDelegate
            )
            RDelivery(setting, injector).also { it.setFullReqResultListener(listener) }
        } catch (e: Exception) {
            LogDebug.e("RDeliveryCreator", "create RDelivery failed", e)
            null
        }
    }
}
