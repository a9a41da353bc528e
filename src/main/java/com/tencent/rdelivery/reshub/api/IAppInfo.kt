package com.tencent.rdelivery.reshub.api

/**
 * The app (product) and environment a hub serves.
 */
interface IAppInfo {
    fun appId(): String

    fun env(): String
}
