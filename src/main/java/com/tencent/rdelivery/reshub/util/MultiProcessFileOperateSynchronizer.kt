package com.tencent.rdelivery.reshub.util

import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.local.MultiProcessConfigSynchronizer
import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.FileLock
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock

/**
 * Keeps one request at a time working on a resource's files: a lock of the resource in this process, and in
 * multi-process mode a file lock beside its files as well.
 */
class MultiProcessFileOperateSynchronizer(private val req: ResLoadRequest) {
    private var fileLock: FileLock? = null
    private var lockFile: RandomAccessFile? = null

    fun lockFileOperate() {
        LOCKS.getOrPut(req.resId) { ReentrantLock() }.lock()
        if (MultiProcessConfigSynchronizer.isMultiProcess()) {
            val dir = ResHubCenter.getResDir(req.appInfo, req.resId, 0).parentFile!!
            dir.mkdirs()
            lockFile = RandomAccessFile(File(dir, ".lock"), "rw").also { fileLock = it.channel.lock() }
        }
    }

    fun unlockFileOperate() {
        fileLock?.release()
        lockFile?.close()
        fileLock = null
        lockFile = null
        LOCKS[req.resId]?.unlock()
    }

    companion object {
        private val LOCKS = ConcurrentHashMap<String, ReentrantLock>()
    }
}
