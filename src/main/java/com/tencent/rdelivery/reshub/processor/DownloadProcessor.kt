package com.tencent.rdelivery.reshub.processor

import com.tencent.raft.standard.net.IRDownload
import com.tencent.rdelivery.reshub.core.GlobalLoadingTask
import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.download.DownloadingTaskManager
import com.tencent.rdelivery.reshub.report.ErrorCodes

/**
 * Downloads the config's file through the host's IRDownload into the folder of its version, unless the
 * hub's remote-load interceptor stops it. In a batch with priority downloads, it waits for its turn first.
 */
class DownloadProcessor : AbsProcessor() {

    override fun getPriority(): Int = 400

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        val config = req.resConfig ?: return unexpectedEnd(chain, req, ErrorCodes.CONFIG_NOT_FOUND)
        if (req.remoteLoadInterceptManager?.isIntercepted(req.resId, config) == true) {
            unexpectedEnd(chain, req, ErrorCodes.REMOTE_LOAD_INTERCEPTED, "remote load intercepted")
            return
        }
        if (config.downloadUrl.isEmpty()) {
            unexpectedEnd(chain, req, ErrorCodes.DOWNLOAD_FAILED, "no download url")
            return
        }
        req.batchContext?.onPrepareDownload(req.resId)
        val dir = ResHubCenter.getResDir(req.appInfo, req.resId, config.version)
        dir.mkdirs()
        val savePath = with(ResHubCenter.downloadStorageDelegate) { config.buildFilePath(dir.path, config.fileExtension) }
        onProgress(20, req, null)
        DownloadingTaskManager.start(req.resId, config.downloadUrl, savePath, object : IRDownload.DownloadListener {
            override fun onProgress(current: Long, total: Long) {
                if (total > 0) {
                    GlobalLoadingTask.instance.onProgress(req, current.toFloat() / total)
                }
            }

            override fun onSuccess(savePath: String) {
                config.local = savePath
                chain.next(req)
            }

            override fun onFail(errorCode: Int, message: String) {
                unexpectedEnd(chain, req, ErrorCodes.DOWNLOAD_FAILED, "download failed ($errorCode): $message")
            }
        })
    }
}
