/*
 * Supplies default preset-resource handling: it builds an asset base path from a root directory,
 * the app id and the env, and leaves preset configs unchanged.
 */
package com.tencent.rdelivery.reshub.impl

import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.api.IAppInfo
import com.tencent.rdelivery.reshub.api.IResHubPresetResConfigDelegate
import com.tencent.rdelivery.reshub.core.AppInfo
import com.tencent.rdelivery.reshub.core.ResHubCenter
import java.io.File

/**
 * 默认的预置资源处理实现类
 */
class DefaultPresetResConfigDelegateImpl : IResHubPresetResConfigDelegate {

    private fun resolvePresetBasePath(info: IAppInfo): String {
        val appInfo = info as? AppInfo
        // ResHubCenter.params is read only after it is initialized; otherwise the fixed fallback
        // root is used.
        val defaultPath = if (ResHubCenter.isParamsInitialized) {
            ResHubCenter.params.localPresetPath
        } else {
            "res_hub"
        }
        // A non-null localPresetPath on an AppInfo overrides the default, and other IAppInfo types
        // always get the default.
        return appInfo?.localPresetPath ?: defaultPath
    }

    override fun getPresetResAssetBasePath(appInfo: IAppInfo): String {
        // Example with "/" as separator: root res_hub, appId a1 and env test give
        // res_hub/a1/test/, which ends in a separator.
        return "${resolvePresetBasePath(appInfo)}${File.separator}${appInfo.appId()}${File.separator}${appInfo.env()}${File.separator}"
    }

    override fun processPresetResConfigs(
        appInfo: IAppInfo,
        configs: Map<String, ResConfig>
    ) {
        // 默认不对预置资源配置做任何处理
    }

}
