package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.local.LocalResValidator
import com.tencent.rdelivery.reshub.report.ErrorCodes
import com.tencent.rdelivery.reshub.util.isFileValid
import com.tencent.rdelivery.reshub.util.isUnzipFilesValid

/**
 * With no delivered config, a load answers with the usable local resource, or fails (1004). A disabled
 * config ends the load. When the local files already are the delivered version's, they are used without a
 * download.
 */
class LocalCheckProcessor : AbsProcessor() {

    override fun getPriority(): Int = 300

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        val config = req.resConfig
        if (config == null) {
            val local = req.syncGetLocalRes(true)
            if (local == null) {
                unexpectedEnd(chain, req, ErrorCodes.CONFIG_NOT_FOUND, "no config for ${req.resId}")
            } else {
                req.resConfig = local
                onComplete(true, 101, req, chain)
            }
            return
        }
        LocalResValidator(req.appInfo).isDisabled(config)?.let {
            unexpectedEnd(chain, req, it.errorCode, it.extraMessage)
            return
        }
        val local = req.localOriginRes ?: req.localResConfigManager.getSpecificVersion(req.resId, config.version)
        if (local != null && (isUnzipFilesValid(config, local, req) || isFileValid(config, local, req))) {
            config.local = local.local
            config.originLocal = local.originLocal
            req.updateResultToLocalConfig(config)
            onComplete(true, 101, req, chain)
            return
        }
        chain.next(req)
    }
}
