package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.reshub.api.IAppInfo

/**
 * The app a hub serves: its id, environment and build target; localPresetPath, when set, is the asset
 * folder of its preset resources.
 */
class AppInfo(
    val appId: String,
    val env: String,
    val target: String = "",
    val localPresetPath: String? = null
) : IAppInfo {
    override fun appId(): String = appId

    override fun env(): String = env
}
