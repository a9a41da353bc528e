package com.tencent.rdelivery.reshub.api

/**
 * Gives the lowest resource version the app accepts for a resource; a fetched config below it is refused.
 */
interface IResHubVersionDelegate {
    fun getMinVersion(appInfo: IAppInfo, resId: String): Int
}
