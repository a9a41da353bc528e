/*
 * Runs one kind of load over a set of resource ids and combines their per-item callbacks into a
 * single batch result and an averaged progress. Each entry point first resets shared state through
 * prepareResIds, then starts one loader call per id with a BatchItemCallback that reports back by
 * id. Completion and progress are handled in synchronized methods, so callbacks from different
 * threads update the pending set, results and errors consistently. The batch callback fires once
 * the pending set is empty. The load variants may pass a BatchContext to order downloads by
 * priority.
 */
package com.tencent.rdelivery.reshub.batch

import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.api.IBatchCallback
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.api.IResLoadError
import com.tencent.rdelivery.reshub.api.filterEmptyString
import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.core.ResLoader
import com.tencent.rdelivery.reshub.util.notifyBatchComplete

class BatchLoader(
    private val resIds: Set<String>,
    private val callback: IBatchCallback?,
    private val loader: ResLoader,
    private val resAndTaskIds: Map<String, Long> = emptyMap()
) {
    /**
     * These fields are reused across calls and reset by prepareResIds, so starting a new batch
     * clears the results of an earlier one.
     */
    private var allSuccess = true
    private val pendingResIds = hashSetOf<String>()
    private val loadedRes = hashMapOf<String, IRes>()
    private val errors = hashMapOf<String, IResLoadError>()
    private val progressMap = hashMapOf<String, Float>()

    fun load(upload: Boolean = true) {
        val filteredResIds = prepareResIds()
        LogDebug.i(
            tag,
            "Start Batch Load($filteredResIds)..."
        )
        val batchContext = createBatchContext(filteredResIds)
        filteredResIds.forEach {
            loader.load(it, BatchItemCallback(it), batchContext, upload)
        }
    }

    fun loadLatest(upload: Boolean = true) {
        val filteredResIds = prepareResIds()
        LogDebug.i(
            tag,
            "Start Batch Load Latest($filteredResIds)..."
        )
        val batchContext = createBatchContext(filteredResIds)
        filteredResIds.forEach {
            loader.loadLatest(it, BatchItemCallback(it), batchContext, upload = upload)
        }
    }

    fun loadSpecific(upload: Boolean = true) {
        val filteredResIds = prepareResIds()
        // Only non-empty ids that also have a task id in resAndTaskIds are loaded, each with its
        // own task id.
        val filteredResAndTaskIds = resAndTaskIds.filterKeys { filteredResIds.contains(it) }
        LogDebug.i(
            tag,
            "Start Batch Load Task($filteredResAndTaskIds)..."
        )
        val batchContext = createBatchContext(filteredResAndTaskIds.keys)
        filteredResAndTaskIds.forEach {
            loader.load(it.key, it.value, BatchItemCallback(it.key), batchContext, upload)
        }
    }

    /**
     * Preloads and config fetches get no BatchContext, so their items start without waiting for
     * each other.
     */
    fun preloadLatest(upload: Boolean = true) {
        val filteredResIds = prepareResIds()
        LogDebug.i(
            tag,
            "Start Batch Preload Latest($filteredResIds)..."
        )
        filteredResIds.forEach {
            loader.preloadLatest(it, BatchItemCallback(it), upload)
        }
    }

    fun fetchConfig() {
        val filteredResIds = prepareResIds()
        LogDebug.i(
            tag,
            "Start Batch Fetch Config($filteredResIds)..."
        )
        filteredResIds.forEach {
            loader.fetchConfig(it, BatchItemCallback(it))
        }
    }

    @Synchronized
    private fun notifyIfFinished() {
        if (pendingResIds.isEmpty()) {
            callback?.notifyBatchComplete(allSuccess, loadedRes, errors)
        }
    }

    @Synchronized
    private fun onItemFinished(
        resId: String,
        success: Boolean,
        res: IRes?,
        error: IResLoadError
    ) {
        // An item counts as a success only when success is true and res is non-null; any other
        // outcome stores its error and makes the whole batch fail.
        allSuccess = allSuccess && (res != null && success)
        if (res == null || !success) {
            errors[resId] = error
        }
        res?.also {
            loadedRes[resId] = it
        }
        pendingResIds.remove(resId)
        LogDebug.i(
            tag,
            "Batch Item($resId) Finished. Success: $success ErrorCode: ${error.code()}, ${error.message()}"
        )
        notifyIfFinished()
    }

    @Synchronized
    private fun onItemProgress(
        resId: String,
        progress: Float
    ) {
        progressMap[resId] = progress
        val total = progressMap.size
        if (total == 0) return

        // Progress is averaged over all batch ids, with ids that have not reported counted as 0.
        // For three ids at 1.0, 0.5 and 0, totalProgress is 0.5, and current is the number of ids
        // no longer pending.
        val totalProgress = progressMap.values.sum() / total
        val current = total - pendingResIds.size
        callback?.onProgress(current, total, totalProgress)
    }

    inner class BatchItemCallback(val resId: String) : IResCallback {
        override fun onComplete(success: Boolean, res: IRes?, error: IResLoadError) {
            onItemFinished(resId, success, res, error)
        }

        override fun onProgress(progress: Float) {
            onItemProgress(resId, progress)
        }
    }

    @Synchronized
    private fun prepareResIds(): Set<String> {
        val filteredResIds = resIds.filterEmptyString()
        allSuccess = true
        loadedRes.clear()
        errors.clear()
        pendingResIds.clear()
        pendingResIds.addAll(filteredResIds)

        progressMap.clear()
        filteredResIds.forEach {
            progressMap[it] = 0f
        }
        // With no usable ids, no item callback will ever arrive, so completion is reported right
        // away with empty results.
        if (filteredResIds.isEmpty()) {
            notifyIfFinished()
        }

        return filteredResIds
    }

    private fun createBatchContext(resIds: Set<String>): BatchContext? {
        // Returning null lets items download without waiting for the rest of the batch.
        return if (!ResHubCenter.enableBatchPriorityCallDownload) {
            null
        } else {
            BatchContext(resIds)
        }
    }

    companion object {
        private const val tag = "ResHubBatchLoader"
    }
}
