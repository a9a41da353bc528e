/*
 * Validates a resource request, registers it with the global loading tracker and then runs either
 * the config-fetch or the resource-load processor chain in a named thread at the request's
 * priority. Both entry points share the rejection and acquisition steps and differ only in
 * processor list and thread name.
 */
package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.isInvalidResId
import com.tencent.rdelivery.reshub.processor.ProcessorChain
import com.tencent.rdelivery.reshub.processor.fetchProcessors
import com.tencent.rdelivery.reshub.processor.loadProcessors
import com.tencent.rdelivery.reshub.report.ErrorInfo
import com.tencent.rdelivery.reshub.report.toLoadError
import com.tencent.rdelivery.reshub.util.ThreadUtil

object ResLoadManager {

    /**
     * Returns true when the id is invalid (isInvalidResId); the request is then marked finished with error 1009,
     * the callback is notified once, and callers must return without starting any work.
     */
    private fun rejectInvalidResId(request: ResLoadRequest, callback: IResCallback?): Boolean {
        if (!isInvalidResId(request.resId)) return false
        val error = ErrorInfo().apply {
            // Error code reported for an invalid resource id
            errorCode = 1009
            extraMessage = "ResID: ${request.resId}"
        }
        request.markFinish(false, error)
        callback?.onComplete(false, null, error.toLoadError())
        return true
    }

    fun startFetchConfig(req: ResLoadRequest, callback: IResCallback?) {
        if (rejectInvalidResId(req, callback)) return
        // Set on the request before the chain starts, because the chain receives only the request.
        req.innerCallback = callback
        // When tryAcquire returns false, no chain starts here, and this method neither finishes
        // the request nor calls the callback.
        if (GlobalLoadingTask.instance.tryAcquire(req)) {
            ThreadUtil.runInThread("ResConfigFetch", req.priority) {
                ProcessorChain().apply {
                    addProcessorList(fetchProcessors())
                }.start(req)
            }
        }
    }

    fun startLoadRes(req: ResLoadRequest, callback: IResCallback?) {
        if (rejectInvalidResId(req, callback)) return
        req.innerCallback = callback
        // Same acquisition rule as in startFetchConfig.
        if (GlobalLoadingTask.instance.tryAcquire(req)) {
            ThreadUtil.runInThread("ResLoad", req.priority) {
                ProcessorChain().apply {
                    addProcessorList(loadProcessors())
                }.start(req)
            }
        }
    }
}
