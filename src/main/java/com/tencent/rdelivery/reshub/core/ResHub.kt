/*
 * Serves one app environment's resources by combining local resource configs, preset assets and a
 * remote RDelivery client behind the IResHub interface. Synchronous getters build a ResLoadRequest
 * through makeRequest, prepare preset copies first, then read local state; asynchronous, batch and
 * scene calls hand off to ResLoader, BatchLoader or SceneResLoader, all sharing one
 * localResConfigManager. The RDelivery client is created once in the init block and feeds remote
 * deletions back through a data-change listener that may drop local configs. Calls that need the
 * remote client return null, -1, UNKNOWN or do nothing when it could not be created.
 */
package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.data.RDeliveryData
import com.tencent.rdelivery.listener.AddExperienceListResultListener
import com.tencent.rdelivery.listener.DataChangeListener
import com.tencent.rdelivery.listener.FullReqResultListener
import com.tencent.rdelivery.listener.MultiKeysReqResultListener
import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.api.IBatchCallback
import com.tencent.rdelivery.reshub.api.IRemoteLoadInterceptor
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.api.IResHub
import com.tencent.rdelivery.reshub.api.IResRefreshListener
import com.tencent.rdelivery.reshub.api.LocalResStatus
import com.tencent.rdelivery.reshub.api.ResHubInstanceExtraParams
import com.tencent.rdelivery.reshub.api.ResHubParams
import com.tencent.rdelivery.reshub.asset.PresetRes
import com.tencent.rdelivery.reshub.batch.BatchContext
import com.tencent.rdelivery.reshub.batch.BatchLoader
import com.tencent.rdelivery.reshub.coverityreport.CoverityReporter
import com.tencent.rdelivery.reshub.deleteResFile
import com.tencent.rdelivery.reshub.download.DownloadingTaskManager
import com.tencent.rdelivery.reshub.fetch.RDeliveryCreator
import com.tencent.rdelivery.reshub.fetch.toResConfig
import com.tencent.rdelivery.reshub.loader.AutoPreloadLoader
import com.tencent.rdelivery.reshub.loader.RemoteLoadInterceptManager
import com.tencent.rdelivery.reshub.loader.SceneResLoader
import com.tencent.rdelivery.reshub.local.LocalResConfigManager
import com.tencent.rdelivery.reshub.local.LocalResStatusChecker
import com.tencent.rdelivery.reshub.local.LocalResValidator
import com.tencent.rdelivery.reshub.report.IReporter
import com.tencent.rdelivery.reshub.util.PendingDeleteManager
import com.tencent.rdelivery.reshub.util.ResRefreshManager
import org.json.JSONException

class ResHub(
    private val appInfo: AppInfo,
    listener: FullReqResultListener? = null,
    params: ResHubInstanceExtraParams? = null
) : IResHub {

    /**
     * Shared by presetRes, resLoader and every ResLoadRequest, so all paths see the same local
     * config and version-lock state.
     */
    private val localResConfigManager = LocalResConfigManager(appInfo)
    private val remoteLoadInterceptManager = RemoteLoadInterceptManager()
    private val localResValidator = LocalResValidator(appInfo)
    private val resRefreshManager = ResRefreshManager()

    private var rDelivery: RDelivery? = null
    private var coverityReporter: CoverityReporter? = null

    /**
     * Precedence is instance params, then the global ResHubCenter params if initialized, else
     * empty defaults; a non-null params whose resHubParams is null still falls through to the
     * global value.
     */
    private var resHubParams: ResHubParams? = params?.resHubParams ?: if (ResHubCenter.isParamsInitialized) {
        ResHubCenter.params
    } else {
        LogDebug.i(TAG, "init reshub, use default params")
        ResHubParams("", "")
    }

    /**
     * The flag defaults to false when no params resolve, so integrity is checked after preset
     * copies unless explicitly skipped.
     */
    private val presetRes = PresetRes(
        appInfo,
        localResConfigManager,
        resHubParams?.skipIntegrityCheckAfterPresetResCopy ?: false
    )

    private val resLoader = ResLoader(this, localResConfigManager, presetRes)

    /**
     * Forwards load events to the remote client and silently drops them while rDelivery is null;
     * only handed to requests when reportLoadEventToShiply is true.
     */
    private val reporter = object : IReporter {
        override fun report(eventId: String, params: HashMap<String, String>) {
            LogDebug.d(TAG, "shiplyReporter report event = $eventId, params = $params")
            rDelivery?.reportBusinessEvent(eventId, 0, 0, params, false)
        }
    }

    // 监听拉取后回调，对删除本地res做的处理
    private val dataChangeListener = object : DataChangeListener {
        // Only a removal (newData == null) is handled; additions and updates are ignored here.
        override fun onDataChange(key: String, oldData: RDeliveryData?, newData: RDeliveryData?) {
            if (newData == null) {
                LogDebug.i(TAG, "onDataChange detect delete key = $key")
                val presetResConfig = getPresetResConfig(key)
                val presetConfig = presetResConfig as? ResConfig
                val localConfig = localResConfigManager.getResConfig(key)
                // A local config is removed only when it allows asset downgrade and no preset
                // exists or the versions differ; for example local 5 against preset 3 is deleted,
                // while local 3 against preset 3 is kept and only logged.
                if (localConfig != null && localConfig.allowAssetDowngrade == 1) {
                    val localVersion = localConfig.version
                    val presetVersion = presetConfig?.version
                    // 本地版本与内置版本不同时删除本地配置
                    if (presetVersion == null || localVersion != presetVersion) {
                        localResConfigManager.tryDeleteResConfig(key)
                        return
                    }
                }

                LogDebug.i(
                    TAG,
                    "onDataChange detect delete key = $key, do nothing,localVersion:${localConfig?.version}" +
                            ", presetVersion:${presetConfig?.version}"
                )
            }
        }
    }

    /**
     * Must stay below the property initializers, since Kotlin runs them in textual order and
     * initRDelivery registers dataChangeListener; initCoverityReporter runs second because it
     * captures rDelivery.
     */
    init {
        initRDelivery(listener, params)
        initCoverityReporter()
    }

    /**
     * Uses the default mode 1 request; a blank id returns null before any preset or disk work.
     */
    override fun get(resId: String, skipSetupGet: Boolean): IRes? {
        if (resId.isBlank()) {
            return null
        }
        val resLoadRequest = makeRequest(resId)
        // Preset resources are prepared before the local lookup so a preset copy can be found by
        // the same call.
        presetRes.prepareRes(resId)
        val localRes = resLoadRequest.syncGetLocalRes(skipSetupGet)
        // 锁定版本号
        if (localRes != null) {
            // Only a found resource locks its version; the refresh manager is updated even when
            // the result is null.
            lockResVersion(resId)
        }
        resRefreshManager.updateResConfig(localRes)
        return localRes
    }

    /**
     * Mode 2 request; unlike get, the returned resource is not version-locked.
     */
    override fun getLatest(resId: String, skipSetupGet: Boolean): IRes? {
        if (resId.isBlank()) {
            return null
        }
        val resLoadRequest = makeRequest(resId, 2)
        presetRes.prepareRes(resId)
        val localRes = resLoadRequest.syncGetLocalRes(skipSetupGet)
        resRefreshManager.updateResConfig(localRes)
        return localRes
    }

    /**
     * Reads the client's cached data for the key and converts it; null when the client is missing
     * or has no data for the key.
     */
    override fun getFetchedResConfig(resId: String): IRes? {
        return rDelivery?.getRDeliveryDataByKey(resId, null, true)?.toResConfig()
    }

    /**
     * Mode 4 request; the task id is set after makeRequest, and neither version locking nor a
     * refresh update happens here.
     */
    override fun getSpecific(resId: String, taskId: Long, skipSetupGet: Boolean): IRes? {
        if (resId.isBlank()) {
            return null
        }
        val resLoadRequest = makeRequest(resId, 4)
        resLoadRequest.taskId = taskId
        presetRes.prepareRes(resId)
        return resLoadRequest.syncGetLocalRes(skipSetupGet)
    }

    override fun getPresetResConfig(resId: String): IRes? {
        if (resId.isBlank()) {
            return null
        }

        return presetRes.getPresetRes(resId)
    }

    /**
     * A new checker is built on each call; without a remote client the status is UNKNOWN.
     */
    override fun getStatus(resId: String): LocalResStatus {
        val delivery = rDelivery ?: return LocalResStatus.UNKNOWN
        return LocalResStatusChecker(localResConfigManager, delivery, localResValidator).checkStatus(resId)
    }

    /**
     * Returns -1 when there is no remote client.
     */
    override fun getLastRequestServerTime(key: String): Long {
        return rDelivery?.getLastRequestServerTime(key) ?: -1
    }

    override fun getLastFullRequestServerTime(): Long {
        return rDelivery?.getLastFullRequestServerTime() ?: -1
    }

    override fun getRDeliveryInstance(): RDelivery? {
        return rDelivery
    }

    /**
     * Empty string when the client is missing or returns null.
     */
    override fun getHitSubTaskTags(): String {
        return rDelivery?.getHitSubTaskTags().orEmpty()
    }

    override fun updateCustomProperties(key: String, value: String?) {
        rDelivery?.setCustomParam(key, value)
    }

    override fun cancelDownloading(resId: String): Boolean {
        return DownloadingTaskManager.cancel(resId)
    }

    override fun load(resId: String, callback: IResCallback?) {
        resLoader.load(resId, callback)
    }

    override fun load(resId: String, callback: IResCallback?, skipSetupGet: Boolean) {
        resLoader.load(resId, callback, null, skipSetupGet)
    }

    override fun loadLatest(resId: String, callback: IResCallback?, skipSetupGet: Boolean) {
        resLoader.loadLatest(resId, callback, null, skipSetupGet)
    }

    override fun loadSpecific(resId: String, taskId: Long, callback: IResCallback?) {
        resLoader.loadSpecific(resId, taskId, callback)
    }

    override fun loadSpecific(resId: String, taskId: Long, callback: IResCallback?, skipSetupGet: Boolean) {
        resLoader.loadSpecific(resId, taskId, callback, null, skipSetupGet)
    }

    override fun preloadLatest(resId: String, callback: IResCallback?) {
        resLoader.preloadLatest(resId, callback)
    }

    override fun preloadLatest(resId: String, callback: IResCallback?, skipSetupGet: Boolean) {
        resLoader.preloadLatest(resId, callback, skipSetupGet)
    }

    override fun loadLatest(
        resId: String, callback: IResCallback?, skipSetupGet: Boolean,
        forceRequestRemoteConfig: Boolean
    ) {
        resLoader.loadLatest(resId, callback, null, skipSetupGet, forceRequestRemoteConfig)
    }

    override fun fetchResConfig(resId: String, callback: IResCallback?) {
        resLoader.fetchConfig(resId, callback)
    }

    override fun setRemoteLoadInterceptor(interceptor: IRemoteLoadInterceptor) {
        remoteLoadInterceptManager.setInterceptor(interceptor)
    }

    /**
     * Anything that is not a ResConfig is reported as invalid without touching files.
     */
    override fun isResFileValid(res: IRes): Boolean {
        val config = res as? ResConfig ?: return false
        return config.checkResFileValid(appInfo)
    }

    /**
     * Each batch call creates its own BatchLoader over the shared resLoader, so concurrent batches
     * do not share progress state.
     */
    override fun batchFetchResConfig(ids: Set<String>, callback: IBatchCallback?) {
        val batchLoader = BatchLoader(ids, callback, resLoader)
        batchLoader.fetchConfig()
    }

    override fun batchLoad(ids: Set<String>, callback: IBatchCallback?) {
        BatchLoader(ids, callback, resLoader).load()
    }

    override fun batchLoad(ids: Set<String>, callback: IBatchCallback?, skipSetupGet: Boolean) {
        val batchLoader = BatchLoader(ids, callback, resLoader)
        batchLoader.load(skipSetupGet)
    }

    override fun batchLoadLatest(ids: Set<String>, callback: IBatchCallback?) {
        BatchLoader(ids, callback, resLoader).loadLatest()
    }

    override fun batchLoadLatest(ids: Set<String>, callback: IBatchCallback?, skipSetupGet: Boolean) {
        val batchLoader = BatchLoader(ids, callback, resLoader)
        batchLoader.loadLatest(skipSetupGet)
    }

    /**
     * The map's keys are the ids to load; the map itself supplies each id's task id.
     */
    override fun batchLoadSpecific(resAndTaskIds: Map<String, Long>, callback: IBatchCallback?) {
        BatchLoader(resAndTaskIds.keys, callback, resLoader, resAndTaskIds).loadSpecific()
    }

    override fun batchLoadSpecific(resAndTaskIds: Map<String, Long>, callback: IBatchCallback?, skipSetupGet: Boolean) {
        val batchLoader = BatchLoader(resAndTaskIds.keys, callback, resLoader, resAndTaskIds)
        batchLoader.loadSpecific(skipSetupGet)
    }

    override fun batchPreloadLatest(ids: Set<String>, callback: IBatchCallback?) {
        BatchLoader(ids, callback, resLoader).preloadLatest()
    }

    override fun batchPreloadLatest(ids: Set<String>, callback: IBatchCallback?, skipSetupGet: Boolean) {
        val batchLoader = BatchLoader(ids, callback, resLoader)
        batchLoader.preloadLatest(skipSetupGet)
    }

    /**
     * The scene loader receives rDelivery even when it is null.
     */
    override fun batchLoadByScene(sceneId: Long, callback: IBatchCallback?) {
        SceneResLoader(rDelivery, sceneId, callback, resLoader).load()
    }

    override fun batchLoadByScene(sceneId: Long, callback: IBatchCallback?, skipSetupGet: Boolean) {
        val sceneLoader = SceneResLoader(rDelivery, sceneId, callback, resLoader)
        sceneLoader.load(skipSetupGet)
    }

    override fun batchLoadLatestByScene(sceneId: Long, callback: IBatchCallback?) {
        SceneResLoader(rDelivery, sceneId, callback, resLoader).loadLatest()
    }

    override fun batchLoadLatestByScene(sceneId: Long, callback: IBatchCallback?, skipSetupGet: Boolean) {
        SceneResLoader(rDelivery, sceneId, callback, resLoader).loadLatest(skipSetupGet)
    }

    override fun batchFetchResConfigByScene(sceneId: Long, callback: IBatchCallback?) {
        SceneResLoader(rDelivery, sceneId, callback, resLoader).fetchConfig()
    }

    /**
     * No-op when the coverage reporter is absent; otherwise JSONException from the reporter
     * propagates to the caller.
     */
    @Throws(JSONException::class)
    override fun reportResLoaded(resId: String, taskId: String, sceneId: Int) {
        coverityReporter?.reportResLoaded(resId, taskId, sceneId)
    }

    @Throws(JSONException::class)
    override fun reportResDownloaded(resId: String, taskId: String, sceneId: Int) {
        coverityReporter?.reportResDownloaded(resId, taskId, sceneId)
    }

    @Throws(JSONException::class)
    override fun reportResPulled(resId: String, taskId: String, sceneId: Int) {
        coverityReporter?.reportResPulled(resId, taskId, sceneId)
    }

    /**
     * Replaces the full-request listener on the client; ignored while rDelivery is null.
     */
    override fun setFullResConfigUpdateListener(listener: FullReqResultListener?) {
        rDelivery?.setFullReqResultListener(listener)
    }

    override fun requestMultiRemoteResConfig(keys: List<String>, listener: MultiKeysReqResultListener) {
        rDelivery?.requestMultiRemoteData(keys, listener)
    }

    override fun requestFullRemoteResConfig(listener: FullReqResultListener?) {
        rDelivery?.requestFullRemoteData(listener)
    }

    override fun clearRemoteLoadInterceptor() {
        remoteLoadInterceptManager.clear()
    }

    override fun setResRefreshListener(listener: IResRefreshListener) {
        resRefreshManager.setRefreshListener(listener)
    }

    override fun clearResRefreshListener() {
        resRefreshManager.clearRefreshListener()
    }

    /**
     * Passed straight to the remote client and dropped when it is null, so the listener is never
     * called in that case.
     */
    override fun addUserToExperienceList(
        qrCodeContent: String, userId: String?, userDesc: String?,
        listener: AddExperienceListResultListener?
    ) {
        rDelivery?.addUserToExperienceList(qrCodeContent, userId, userDesc, listener)
    }


    /**
     * When the config manager reports no deletion, the files are removed directly, including the
     * origin copy for a ResConfig.
     */
    override fun deleteRes(res: IRes) {
        val deleted = localResConfigManager.tryDeleteRes(res)
        if (!deleted) {
            // 配置未删除时直接删除本地文件
            res.localPath.deleteResFile()
            (res as? ResConfig)?.originLocal?.deleteResFile()
        }
    }

    override fun deleteRes(resId: String) {
        localResConfigManager.deleteRes(resId)
    }

    override fun deleteResWithDelayOption(resId: String, delay: Boolean) {
        localResConfigManager.deleteRes(resId, delay)
    }

    override fun deleteSpecificTaskRes(resId: String, taskId: Long) {
        localResConfigManager.deleteSpecificTaskRes(resId, taskId)
    }

    /**
     * Clears local resources, the remote client's cache and pending deletions.
     */
    override fun deleteAll() {
        localResConfigManager.deleteAllRes()
        rDelivery?.clearAllCache()
        PendingDeleteManager.clearAll()
    }

    internal fun getRemoteLoadInterceptManager() = remoteLoadInterceptManager

    /**
     * Used by get after a successful lookup; unlockResVersion is the counterpart for internal
     * callers.
     */
    internal fun lockResVersion(resId: String) {
        localResConfigManager.lockResVersion(resId)
    }

    internal fun unlockResVersion(resId: String) {
        localResConfigManager.unlockResVersion(resId)
    }

    /**
     * The storage name combines appId, env and target, so each environment keeps separate coverage
     * data.
     */
    private fun initCoverityReporter() {
        val storage = ResHubCenter.rdeliveryConfigStorageFactory.createIRStorage(
            "coverity_${appInfo.appId}_${appInfo.env}_${appInfo.target}"
        )
        coverityReporter = CoverityReporter(storage, rDelivery)
    }

    /**
     * The null guard keeps creation to one attempt per instance; the auto-preloader and
     * data-change listener are attached only when creation yields a client.
     */
    private fun initRDelivery(listener: FullReqResultListener? = null, params: ResHubInstanceExtraParams? = null) {
        if (rDelivery == null) {
            rDelivery = RDeliveryCreator.create(appInfo, listener, params)
            rDelivery?.let {
                AutoPreloadLoader(it, this, appInfo).start()
                it.addDataChangeListener(dataChangeListener)
            }
        }
    }

    /**
     * Mode 1 is the plain get, 2 the latest and 4 a specific task, matching get, getLatest and
     * getSpecific.
     */
    internal fun makeRequest(
        resId: String,
        mode: Int = 1,
        batchContext: BatchContext? = null,
        forceRequestRemoteConfig: Boolean = false,
        localOriginRes: ResConfig? = null,
        useLocalCache: Boolean = true
    ): ResLoadRequest {
        // The reporter is passed only when load-event reporting is enabled in resHubParams;
        // otherwise null.
        return ResLoadRequest(
            appInfo,
            resId,
            localResConfigManager,
            resRefreshManager,
            batchContext,
            localOriginRes,
            useLocalCache,
            if (resHubParams?.reportLoadEventToShiply == true) reporter else null
        ).apply {
            // markStart runs before mode and the other fields are assigned.
            markStart()
            this.mode = mode
            // Copies the current client reference into the request; a null client stays null in
            // the request.
            this.rDelivery = this@ResHub.rDelivery
            this.forceRequestRemoteConfig = forceRequestRemoteConfig
        }
    }

    companion object {
        private const val TAG = "ResHub"
    }
}
