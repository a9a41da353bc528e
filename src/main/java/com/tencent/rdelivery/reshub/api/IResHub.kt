package com.tencent.rdelivery.reshub.api

import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.listener.AddExperienceListResultListener
import com.tencent.rdelivery.listener.FullReqResultListener
import com.tencent.rdelivery.listener.MultiKeysReqResultListener

/**
 * A resource hub of one app and environment: gets local resources, loads them (fetching their config and
 * downloading them as needed), reports and deletes them.
 */
interface IResHub {
    fun get(resId: String, skipSetupGet: Boolean): IRes?

    fun getLatest(resId: String, skipSetupGet: Boolean): IRes?

    fun getFetchedResConfig(resId: String): IRes?

    fun getSpecific(resId: String, taskId: Long, skipSetupGet: Boolean): IRes?

    fun getPresetResConfig(resId: String): IRes?

    fun getStatus(resId: String): LocalResStatus

    fun getLastRequestServerTime(key: String): Long

    fun getLastFullRequestServerTime(): Long

    fun getRDeliveryInstance(): RDelivery?

    fun getHitSubTaskTags(): String

    fun updateCustomProperties(key: String, value: String?)

    fun cancelDownloading(resId: String): Boolean

    fun load(resId: String, callback: IResCallback?)

    fun load(resId: String, callback: IResCallback?, skipSetupGet: Boolean)

    fun loadLatest(resId: String, callback: IResCallback?, skipSetupGet: Boolean)

    fun loadSpecific(resId: String, taskId: Long, callback: IResCallback?)

    fun loadSpecific(resId: String, taskId: Long, callback: IResCallback?, skipSetupGet: Boolean)

    fun preloadLatest(resId: String, callback: IResCallback?)

    fun preloadLatest(resId: String, callback: IResCallback?, skipSetupGet: Boolean)

    fun loadLatest( resId: String, callback: IResCallback?, skipSetupGet: Boolean, forceRequestRemoteConfig: Boolean )

    fun fetchResConfig(resId: String, callback: IResCallback?)

    fun setRemoteLoadInterceptor(interceptor: IRemoteLoadInterceptor)

    fun isResFileValid(res: IRes): Boolean

    fun batchFetchResConfig(ids: Set<String>, callback: IBatchCallback?)

    fun batchLoad(ids: Set<String>, callback: IBatchCallback?)

    fun batchLoad(ids: Set<String>, callback: IBatchCallback?, skipSetupGet: Boolean)

    fun batchLoadLatest(ids: Set<String>, callback: IBatchCallback?)

    fun batchLoadLatest(ids: Set<String>, callback: IBatchCallback?, skipSetupGet: Boolean)

    fun batchLoadSpecific(resAndTaskIds: Map<String, Long>, callback: IBatchCallback?)

    fun batchLoadSpecific(resAndTaskIds: Map<String, Long>, callback: IBatchCallback?, skipSetupGet: Boolean)

    fun batchPreloadLatest(ids: Set<String>, callback: IBatchCallback?)

    fun batchPreloadLatest(ids: Set<String>, callback: IBatchCallback?, skipSetupGet: Boolean)

    fun batchLoadByScene(sceneId: Long, callback: IBatchCallback?)

    fun batchLoadByScene(sceneId: Long, callback: IBatchCallback?, skipSetupGet: Boolean)

    fun batchLoadLatestByScene(sceneId: Long, callback: IBatchCallback?)

    fun batchLoadLatestByScene(sceneId: Long, callback: IBatchCallback?, skipSetupGet: Boolean)

    fun batchFetchResConfigByScene(sceneId: Long, callback: IBatchCallback?)

    fun reportResLoaded(resId: String, taskId: String, sceneId: Int)

    fun reportResDownloaded(resId: String, taskId: String, sceneId: Int)

    fun reportResPulled(resId: String, taskId: String, sceneId: Int)

    fun setFullResConfigUpdateListener(listener: FullReqResultListener?)

    fun requestMultiRemoteResConfig(keys: List<String>, listener: MultiKeysReqResultListener)

    fun requestFullRemoteResConfig(listener: FullReqResultListener?)

    fun clearRemoteLoadInterceptor()

    fun setResRefreshListener(listener: IResRefreshListener)

    fun clearResRefreshListener()

    fun addUserToExperienceList( qrCodeContent: String, userId: String?, userDesc: String?, listener: AddExperienceListResultListener? )

    fun deleteRes(res: IRes)

    fun deleteRes(resId: String)

    fun deleteResWithDelayOption(resId: String, delay: Boolean)

    fun deleteSpecificTaskRes(resId: String, taskId: Long)

    fun deleteAll()
}
