package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.data.RDeliveryData
import com.tencent.rdelivery.listener.MultiKeysReqResultListener
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.fetch.toResConfig
import com.tencent.rdelivery.reshub.report.ErrorCodes
import com.tencent.rdelivery.reshub.util.resolveProtocolVersion

/**
 * Gets the resource's delivered config from the request's RDelivery into req.resConfig (null when there is
 * none, or for a specific task when the delivered one is another task's). With forceRequestRemoteConfig the
 * config is requested from the server first, and read once that request has ended either way. A config
 * below the app's minimum version for the resource ends the load.
 */
class FetchConfigProcessor : AbsProcessor() {

    override fun getPriority(): Int = 100

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        val delivery = req.rDelivery
        if (req.forceRequestRemoteConfig && delivery != null) {
            delivery.requestMultiRemoteData(listOf(req.resId), object : MultiKeysReqResultListener {
                override fun onSuccess(datas: List<RDeliveryData>) {
                    readConfig(req, chain)
                }

                override fun onFail(reason: String) {
                    readConfig(req, chain)
                }
            })
        } else {
            readConfig(req, chain)
        }
    }

    private fun readConfig(req: ResLoadRequest, chain: ProcessorChain) {
        val config = req.rDelivery?.getRDeliveryDataByKey(req.resId, null, true)?.toResConfig()
            ?.takeIf { req.mode != 4 || it.taskId == req.taskId }
        onProgress(10, req, null)
        if (config != null) {
            val minVersion = resolveProtocolVersion(config, req)
            if (config.version < minVersion) {
                unexpectedEnd(chain, req, ErrorCodes.VERSION_TOO_LOW, "version ${config.version} < $minVersion")
                return
            }
            req.batchContext?.onFetchedConfig(req.resId, config)
        }
        req.resConfig = config
        chain.next(req)
    }
}
