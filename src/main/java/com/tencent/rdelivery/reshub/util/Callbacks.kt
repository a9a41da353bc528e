package com.tencent.rdelivery.reshub.util

import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.api.IBatchCallback
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.api.IResLoadError
import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.processor.AbsProcessor
import com.tencent.rdelivery.reshub.processor.ProcessorChain

/** Runs a callback on the main thread when asked, else on the calling thread. */
fun runCallbackOnThread(onMainThread: Boolean, action: () -> Unit) {
    if (onMainThread) {
        ThreadUtil.runOnUIThread(Runnable(action))
    } else {
        action()
    }
}

/** Runs a caller's callback; what it throws is logged, not passed on. */
fun runNamedCallback(name: String, action: () -> Unit) {
    try {
        action()
    } catch (e: Throwable) {
        LogDebug.e("ResHubCallback", "callback $name threw", e)
    }
}

fun IBatchCallback.notifyBatchComplete(allSuccess: Boolean, resMap: Map<String, IRes>, errorMap: Map<String, IResLoadError>) {
    val res = HashMap(resMap)
    val errors = HashMap(errorMap)
    runCallbackOnThread(ResHubCenter.isCompleteCallbackOnMainThread) {
        runNamedCallback("onBatchComplete") { onComplete(allSuccess, res, errors) }
    }
}

/** Runs a processor; one that throws ends the load with the exception. */
fun safeProceed(processor: AbsProcessor, req: ResLoadRequest, chain: ProcessorChain) {
    try {
        processor.proceed(req, chain)
    } catch (e: Throwable) {
        LogDebug.e("ResHubProcessor", "${processor.javaClass.simpleName} threw on ${req.resId}", e)
        processor.onException(chain, req, e)
    }
}
