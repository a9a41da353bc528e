/*
 * Holds each download in a batch until every resource in the batch has either finished or reached
 * the wait point. It then wakes the waiting downloads in descending priority order. One reentrant
 * lock guards all shared state: waiting conditions, finished ids, priorities and the released
 * flag. Config fetches set priorities, download threads block in onPrepareDownload, and onFinish
 * records completed items.
 */
package com.tencent.rdelivery.reshub.batch

import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.util.ThreadUtil
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

class BatchContext(private val batchResIds: Set<String>) {

    /**
     * 资源 ID & 锁等待器之间的映射
     */
    private val waitingConditions = hashMapOf<String, Condition>()

    /**
     * 已完成的资源集合
     */
    private val finishedResIds = hashSetOf<String>()

    /**
     * 已批量释放
     */
    private var batchReleased = false

    /**
     * 资源优先级表
     */
    private val priorities = hashMapOf<String, Long>()

    private val lock = ReentrantLock()

    /**
     * Every batch id starts at priority 0 until its config arrives with a downloadOrder.
     */
    init {
        batchResIds.forEach {
            priorities[it] = 0
        }
    }

    fun onFetchedConfig(resId: String, config: ResConfig) {
        runWithLock { priorities[resId] = config.downloadOrder }
    }

    /**
     * Returns at once once the batch has been released or for an already finished id; otherwise it
     * registers a condition and blocks, and await gives up the lock so other items can reach this
     * point.
     */
    fun onPrepareDownload(resId: String) = runWithLock {
        if (batchReleased || finishedResIds.contains(resId)) {
            return@runWithLock
        }

        LogDebug.i(
            "BatchContext",
            "Download $resId is Waiting... Priority: ${priorities[resId]}"
        )
        val condition = waitingConditions.getOrPut(resId) { lock.newCondition() }

        // Checked before waiting so the last item to arrive triggers the release; the release runs
        // on another thread that needs this lock, so it cannot signal before this await has
        // started.
        checkReleaseBatchDownload()
        condition.await()
    }

    fun onFinish(resId: String) = runWithLock {
        finishedResIds.add(resId)
        checkReleaseBatchDownload()
    }

    private fun checkReleaseBatchDownload() {
        runWithLock {
            // Example: batch {a, b} with a finished and b waiting leaves an empty difference, so
            // the batch is released, and the flag keeps it to one release.
            if (!batchReleased
                && (batchResIds - finishedResIds - waitingConditions.keys).isEmpty()
            ) {
                batchReleased = true
                releaseBatchDownload()
            }
        }
    }

    private fun releaseBatchDownload() {
        ThreadUtil.runInThread("ReleaseBatchDownload") {
            runWithLock {
                // Sorted ascending and then reversed, so downloadOrder 3 is signalled before 1;
                // ids with no priority entry count as 0.
                val priorityIds = waitingConditions.keys.sortedWith { o1, o2 ->
                    val p1 = priorities[o1] ?: 0L
                    val p2 = priorities[o2] ?: 0L
                    p1.compareTo(p2)
                }.reversed()
                LogDebug.i("BatchContext", "Release Batch Download by Priority: $priorityIds")
                priorityIds.forEach { releaseDownloadThread(it) }
            }
        }
    }

    private fun releaseDownloadThread(resId: String) {
        runWithLock {
            val condition = waitingConditions[resId]
            condition?.signalAll()
            waitingConditions.remove(resId)
            LogDebug.i("BatchContext", "Release Download Thread for $resId")
        }
    }

    /**
     * Exceptions, including an interrupted await, are logged and swallowed, and the lock is always
     * released.
     */
    private fun runWithLock(action: () -> Unit) {
        try {
            lock.lock()
            action.invoke()
        } catch (e: Exception) {
            LogDebug.e("BatchContext", "Safe Lock Action Exception: ${e.message}", e)
        } finally {
            lock.unlock()
        }
    }
}
