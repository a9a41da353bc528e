/*
 * Hands the request's fetched config to GlobalLoadingTask.onConfigReady and then ends the chain.
 * If the request has no config, it reports progress 1 with error code 1004 and passes null on.
 */
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.core.GlobalLoadingTask
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.report.ErrorInfo

/**
 * 返回取到config对象
 */
class ReturnFetchedConfigProcessor : AbsProcessor() {

    override fun getPriority(): Int {
        return 200
    }

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        val config = req.resConfig
        if (config == null) {
            reportLoadError(req)
            returnFetchedConfig(req, null, chain)
            return
        }
        // Reports progress 1 with no error; the null branch reports the same progress value but
        // attaches error 1004.
        onProgress(1, req, null)
        config.local = ""
        returnFetchedConfig(req, config, chain)
    }

    private fun returnFetchedConfig(request: ResLoadRequest, config: ResConfig?, chain: ProcessorChain) {
        GlobalLoadingTask.instance.onConfigReady(request, config)
        // end clears the processor list, so any later next call returns without running another
        // processor.
        chain.end()
    }

    private fun reportLoadError(request: ResLoadRequest) {
        val error = ErrorInfo()
        error.errorCode = 1004
        onProgress(1, request, error)
    }
}
