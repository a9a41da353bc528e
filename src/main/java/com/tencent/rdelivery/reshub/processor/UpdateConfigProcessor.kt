/*
 * Writes the request's config into its local config, then reports completion with code 102 while
 * the file-operation lock is held.
 */
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.util.MultiProcessFileOperateSynchronizer

class UpdateConfigProcessor : AbsProcessor() {
    override fun getPriority(): Int {
        return 1000
    }

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        val config = req.resConfig
        if (config == null) {
            // With no config there is nothing to write, so the chain ends early with code 206.
            unexpectedEnd(chain, req, 206)
            return
        }
        req.updateResultToLocalConfig(config)

        val fileOperateSynchronizer = MultiProcessFileOperateSynchronizer(req)
        // onComplete runs between lockFileOperate and unlockFileOperate, so completion handling
        // happens while the lock is held.
        fileOperateSynchronizer.lockFileOperate()
        onComplete(true, 102, req, chain)
        fileOperateSynchronizer.unlockFileOperate()
    }
}
