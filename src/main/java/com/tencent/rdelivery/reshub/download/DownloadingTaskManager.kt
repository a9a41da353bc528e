package com.tencent.rdelivery.reshub.download

import com.tencent.raft.standard.net.IRDownload
import com.tencent.rdelivery.reshub.core.getDownloadDelegate
import java.util.concurrent.ConcurrentHashMap

/**
 * The downloads under way, one per resource, started through the host's IRDownload.
 */
object DownloadingTaskManager {
    private val tasks = ConcurrentHashMap<String, String>()

    fun start(resId: String, url: String, savePath: String, listener: IRDownload.DownloadListener) {
        val key = "$resId@$savePath"
        tasks[resId] = key
        getDownloadDelegate().startDownload(key, url, savePath, object : IRDownload.DownloadListener {
            override fun onProgress(current: Long, total: Long) {
                listener.onProgress(current, total)
            }

            override fun onSuccess(savePath: String) {
                tasks.remove(resId, key)
                listener.onSuccess(savePath)
            }

            override fun onFail(errorCode: Int, message: String) {
                tasks.remove(resId, key)
                listener.onFail(errorCode, message)
            }
        })
    }

    /** Stops the resource's download; false when none is under way. */
    fun cancel(resId: String): Boolean {
        val key = tasks.remove(resId) ?: return false
        return getDownloadDelegate().cancelDownload(key)
    }
}
