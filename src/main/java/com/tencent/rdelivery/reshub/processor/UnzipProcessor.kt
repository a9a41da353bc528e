package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.checkUnzipFilesValid
import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.core.doUnzipWithDefault
import com.tencent.rdelivery.reshub.core.shouldUnzipRequest
import com.tencent.rdelivery.reshub.deleteResFile
import com.tencent.rdelivery.reshub.report.ErrorCodes
import java.io.File

/**
 * Unzips an archive the config asks to unzip into the "unzip" folder beside it (a .7z through the 7z
 * decompressor) and checks the files against the config's inner checksums; the folder becomes the
 * resource, the archive its origin.
 */
class UnzipProcessor : AbsProcessor() {

    override fun getPriority(): Int = 600

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        val config = req.resConfig ?: return unexpectedEnd(chain, req, ErrorCodes.CONFIG_NOT_FOUND)
        if (!shouldUnzipRequest(req)) {
            chain.next(req)
            return
        }
        val archive = config.local
        val dest = File(File(archive).parentFile, "unzip").path
        dest.deleteResFile()
        val sevenZip = ResHubCenter.sevenZipDecompressor
        val code = if (config.fileExtension == ".7z" && sevenZip != null) {
            sevenZip.unzipFileAtPath(archive, dest, true, "")
        } else {
            doUnzipWithDefault(archive, dest)
        }
        if (code != 0) {
            dest.deleteResFile()
            unexpectedEnd(chain, req, ErrorCodes.UNZIP_FAILED, "unzip failed ($code)")
            return
        }
        if (!checkUnzipFilesValid(config.innerCrc32, config.innerMd5, dest, true, req.validateResFile)) {
            dest.deleteResFile()
            unexpectedEnd(chain, req, ErrorCodes.UNZIP_FAILED, "unzipped files do not match their config")
            return
        }
        config.originLocal = archive
        config.local = dest
        onProgress(40, req, null)
        chain.next(req)
    }
}
