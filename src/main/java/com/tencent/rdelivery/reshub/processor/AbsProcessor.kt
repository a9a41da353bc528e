package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.core.GlobalLoadingTask
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.report.DEFAULT_ERROR_INFO
import com.tencent.rdelivery.reshub.report.ErrorCodes
import com.tencent.rdelivery.reshub.report.ErrorInfo

/**
 * One step of a load or fetch chain; chains run their processors by ascending priority. A step either
 * passes the request on (chain.next), or ends the chain with the load's result (onComplete,
 * unexpectedEnd).
 */
abstract class AbsProcessor : Comparable<AbsProcessor> {

    abstract fun getPriority(): Int

    abstract fun proceed(req: ResLoadRequest, chain: ProcessorChain)

    override fun compareTo(other: AbsProcessor): Int = getPriority().compareTo(other.getPriority())

    /** Records the stage status the request reached, and its error if any. */
    protected fun onProgress(status: Int, req: ResLoadRequest, error: ErrorInfo?) {
        req.onStatus(status, error)
    }

    /** Ends the chain; a success answers with the request's config. */
    protected fun onComplete(success: Boolean, status: Int, req: ResLoadRequest, chain: ProcessorChain) {
        req.onStatus(status, null)
        chain.end()
        GlobalLoadingTask.instance.onLoadComplete(
            req, success, if (success) req.resConfig else null, if (success) DEFAULT_ERROR_INFO else req.error ?: ErrorInfo.of(status)
        )
    }

    /** Ends the chain with a failure of errorCode. */
    protected fun unexpectedEnd(chain: ProcessorChain, req: ResLoadRequest, errorCode: Int, message: String? = null, exception: Throwable? = null) {
        val error = ErrorInfo.of(errorCode, message, exception)
        LogDebug.w(TAG, "${javaClass.simpleName} ends ${req.resId}: ${error.toErrorMessage()}")
        req.onStatus(errorCode, error)
        chain.end()
        GlobalLoadingTask.instance.onLoadComplete(req, false, null, error)
    }

    /** A processor that threw ends the chain with the exception. */
    internal fun onException(chain: ProcessorChain, req: ResLoadRequest, e: Throwable) {
        unexpectedEnd(chain, req, ErrorCodes.PROCESS_EXCEPTION, "${javaClass.simpleName} failed", e)
    }

    companion object {
        private const val TAG = "ResHubProcessor"
    }
}
