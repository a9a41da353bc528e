package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.FileUtil
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.deleteResFile
import com.tencent.rdelivery.reshub.report.ErrorCodes

/**
 * Checks the downloaded file against the config's size, md5 and crc32; a file that fails is deleted.
 */
class FileCheckProcessor : AbsProcessor() {

    override fun getPriority(): Int = 500

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        val config = req.resConfig ?: return unexpectedEnd(chain, req, ErrorCodes.CONFIG_NOT_FOUND)
        if (!FileUtil.checkFileValid(config.local, config.crc32, config.md5, config.size, req.validateResFile)) {
            config.local.deleteResFile()
            unexpectedEnd(chain, req, ErrorCodes.FILE_CHECK_FAILED, "downloaded file does not match its config")
            return
        }
        onProgress(30, req, null)
        chain.next(req)
    }
}
