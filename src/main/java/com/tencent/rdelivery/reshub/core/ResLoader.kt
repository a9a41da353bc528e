package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.api.IResLoadError
import com.tencent.rdelivery.reshub.asset.PresetRes
import com.tencent.rdelivery.reshub.batch.BatchContext
import com.tencent.rdelivery.reshub.local.LocalResConfigManager
import com.tencent.rdelivery.reshub.report.DEFAULT_LOAD_ERROR
import com.tencent.rdelivery.reshub.util.runCallbackOnThread
import com.tencent.rdelivery.reshub.util.runNamedCallback

/**
 * Starts a hub's loads: a usable local resource answers load and loadSpecific at once; otherwise (and
 * always for the latest) a processor chain fetches the config, downloads, checks and saves the resource.
 * A resource got through load has its version locked, as with ResHub.get.
 */
class ResLoader(
    private val resHub: ResHub,
    private val localResConfigManager: LocalResConfigManager,
    private val presetRes: PresetRes
) {

    fun load(resId: String, callback: IResCallback?, batchContext: BatchContext? = null, upload: Boolean = true) {
        val req = prepare(resId, 1, batchContext, upload)
        val locking = lockingCallback(resId, callback)
        if (!answerWithLocal(req, locking)) {
            ResLoadManager.startLoadRes(req, locking)
        }
    }

    fun load(resId: String, taskId: Long, callback: IResCallback?, batchContext: BatchContext?, upload: Boolean) {
        loadSpecific(resId, taskId, callback, batchContext, upload)
    }

    fun loadLatest(
        resId: String,
        callback: IResCallback?,
        batchContext: BatchContext? = null,
        upload: Boolean = true,
        forceRequestRemoteConfig: Boolean = false
    ) {
        val req = prepare(resId, 2, batchContext, upload, forceRequestRemoteConfig)
        ResLoadManager.startLoadRes(req, callback)
    }

    fun loadSpecific(
        resId: String,
        taskId: Long,
        callback: IResCallback?,
        batchContext: BatchContext? = null,
        upload: Boolean = true
    ) {
        val req = prepare(resId, 4, batchContext, upload)
        req.taskId = taskId
        if (!answerWithLocal(req, callback)) {
            ResLoadManager.startLoadRes(req, callback)
        }
    }

    fun preloadLatest(resId: String, callback: IResCallback?, upload: Boolean = true) {
        val req = prepare(resId, 3, null, upload)
        req.priority = ResLoadRequestPriority.Low
        ResLoadManager.startLoadRes(req, callback)
    }

    fun fetchConfig(resId: String, callback: IResCallback?) {
        ResLoadManager.startFetchConfig(resHub.makeRequest(resId, 5), callback)
    }

    private fun prepare(
        resId: String,
        mode: Int,
        batchContext: BatchContext?,
        upload: Boolean,
        forceRequestRemoteConfig: Boolean = false
    ): ResLoadRequest {
        presetRes.prepareRes(resId)
        return resHub.makeRequest(resId, mode, batchContext, forceRequestRemoteConfig).also {
            it.upload = upload
            it.remoteLoadInterceptManager = resHub.getRemoteLoadInterceptManager()
        }
    }

    private fun answerWithLocal(req: ResLoadRequest, callback: IResCallback?): Boolean {
        val local = req.syncGetLocalRes(true) ?: return false
        req.resConfig = local
        req.batchContext?.onFinish(req.resId)
        callback ?: return true
        runCallbackOnThread(ResHubCenter.isCompleteCallbackOnMainThread) {
            runNamedCallback("onComplete") { callback.onComplete(true, local, DEFAULT_LOAD_ERROR) }
        }
        return true
    }

    private fun lockingCallback(resId: String, callback: IResCallback?): IResCallback = object : IResCallback {
        override fun onComplete(success: Boolean, res: IRes?, error: IResLoadError) {
            if (success && res != null) {
                resHub.lockResVersion(resId)
            }
            callback?.onComplete(success, res, error)
        }

        override fun onProgress(progress: Float) {
            callback?.onProgress(progress)
        }
    }
}
