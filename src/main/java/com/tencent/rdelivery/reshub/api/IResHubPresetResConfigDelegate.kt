package com.tencent.rdelivery.reshub.api

import com.tencent.rdelivery.reshub.ResConfig

/**
 * Where the preset (shipped in assets) resources of an app are, and a hook over their configs once read.
 */
interface IResHubPresetResConfigDelegate {
    fun getPresetResAssetBasePath(appInfo: IAppInfo): String

    fun processPresetResConfigs(appInfo: IAppInfo, configs: Map<String, ResConfig>)
}
