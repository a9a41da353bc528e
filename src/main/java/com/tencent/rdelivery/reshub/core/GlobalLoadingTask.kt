package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.report.DEFAULT_ERROR_INFO
import com.tencent.rdelivery.reshub.report.ErrorInfo
import com.tencent.rdelivery.reshub.report.toLoadError
import com.tencent.rdelivery.reshub.util.runCallbackOnThread
import com.tencent.rdelivery.reshub.util.runNamedCallback

/**
 * Runs one processor chain per resource, mode and task at a time: a request for the same work while one
 * runs waits for it and gets the same result.
 */
class GlobalLoadingTask private constructor() {

    private val running = HashMap<String, MutableList<ResLoadRequest>>()

    private fun keyOf(req: ResLoadRequest): String =
        "${req.appInfo.appId}_${req.appInfo.env}_${req.appInfo.target}_${req.resId}_${req.mode}_${req.taskId}"

    /** True when the request is to run its chain; false when it joined a running one. */
    @Synchronized
    fun tryAcquire(req: ResLoadRequest): Boolean {
        val key = keyOf(req)
        val waiting = running[key]
        if (waiting != null) {
            waiting.add(req)
            return false
        }
        running[key] = mutableListOf(req)
        return true
    }

    /** A fetch chain ends with its config; null fails with the error the chain reported. */
    fun onConfigReady(req: ResLoadRequest, config: ResConfig?) {
        if (config != null) {
            finish(req, true, config, DEFAULT_ERROR_INFO)
        } else {
            finish(req, false, null, req.error ?: ErrorInfo.of(1004))
        }
    }

    fun onLoadComplete(req: ResLoadRequest, success: Boolean, res: IRes?, error: ErrorInfo) {
        finish(req, success, res, error)
    }

    fun onProgress(req: ResLoadRequest, progress: Float) {
        val requests = synchronized(this) { running[keyOf(req)]?.toList() } ?: listOf(req)
        for (r in requests) {
            val callback = r.innerCallback ?: continue
            runCallbackOnThread(ResHubCenter.isCompleteCallbackOnMainThread) {
                runNamedCallback("onProgress") { callback.onProgress(progress) }
            }
        }
    }

    private fun finish(req: ResLoadRequest, success: Boolean, res: IRes?, error: ErrorInfo) {
        val requests = synchronized(this) { running.remove(keyOf(req)) } ?: listOf(req)
        val loadError = error.toLoadError()
        for (r in requests) {
            r.markFinish(success, error)
            val callback = r.innerCallback ?: continue
            runCallbackOnThread(ResHubCenter.isCompleteCallbackOnMainThread) {
                runNamedCallback("onComplete") { callback.onComplete(success, res, loadError) }
            }
        }
    }

    companion object {
        val instance = GlobalLoadingTask()
    }
}
