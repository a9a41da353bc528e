package com.tencent.rdelivery.reshub.local

import com.tencent.raft.standard.storage.IRStorage
import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.core.getConfigStorageDelegate

/**
 * 多进程配置同步工具。
 */
object MultiProcessConfigSynchronizer {
    private val storage: IRStorage = getConfigStorageDelegate()
    /**
     * Read once when the object is initialised; later mode changes are not seen.
     */
    private val multiProcessMode: Boolean = ResHubCenter.isMultiProcessMode()

    // Set on the thread whose action holds the storage lock, so its nested calls do not lock again.
    private val inActionOnThread = ThreadLocal<Boolean>()

    fun isMultiProcess(): Boolean = multiProcessMode

    fun <T> runExclusive(action: () -> T): T {
        // Only the outermost call takes the storage lock; nested calls run directly under it.
        if (multiProcessMode && inActionOnThread.get() != true) {
            storage.lock()
            try {
                inActionOnThread.set(true)
                return action.invoke() as T
            } finally {
                inActionOnThread.remove()
                storage.unlock()
            }
        }
        return action.invoke() as T
    }
}
