package com.tencent.rdelivery.reshub.core

import android.os.SystemClock
import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.batch.BatchContext
import com.tencent.rdelivery.reshub.loader.RemoteLoadInterceptManager
import com.tencent.rdelivery.reshub.local.LocalResConfigManager
import com.tencent.rdelivery.reshub.local.LocalResValidator
import com.tencent.rdelivery.reshub.report.ErrorInfo
import com.tencent.rdelivery.reshub.report.IReporter
import com.tencent.rdelivery.reshub.util.ResRefreshManager

enum class ResLoadRequestPriority {
    Low, Normal, High
}

/**
 * One get, load or config fetch of a resource. mode: 1 load (the version in use), 2 latest, 3 preload
 * latest, 4 a specific task's version, 5 fetch the config only.
 */
class ResLoadRequest(
    val appInfo: AppInfo,
    val resId: String,
    val localResConfigManager: LocalResConfigManager,
    val resRefreshManager: ResRefreshManager,
    val batchContext: BatchContext?,
    val localOriginRes: ResConfig?,
    val useLocalCache: Boolean,
    private val reporter: IReporter?
) {
    var mode: Int = 1
    var rDelivery: RDelivery? = null
    var forceRequestRemoteConfig: Boolean = false
    var taskId: Long = 0
    var priority: ResLoadRequestPriority = ResLoadRequestPriority.Normal
    var innerCallback: IResCallback? = null

    /** The hub's interceptor of downloads. */
    var remoteLoadInterceptManager: RemoteLoadInterceptManager? = null

    /** Whether the load is reported when it finishes. */
    var upload: Boolean = true

    /** The config being loaded: the fetched one, then (with local set) the one saved on the device. */
    @Volatile
    var resConfig: ResConfig? = null

    /** Downloaded and unzipped files are checked against their checksums. */
    var validateResFile: Boolean = true

    /** Last stage status a processor reported, and the error it reported with it. */
    @Volatile
    var status: Int = 0
    @Volatile
    var error: ErrorInfo? = null

    private var startTime = 0L

    fun markStart() {
        startTime = SystemClock.elapsedRealtime()
    }

    fun onStatus(status: Int, error: ErrorInfo?) {
        this.status = status
        if (error != null) {
            this.error = error
        }
    }

    /**
     * Ends the request: a batch stops waiting for it, and the load is reported when upload is set.
     */
    fun markFinish(success: Boolean, error: ErrorInfo) {
        batchContext?.onFinish(resId)
        val cost = SystemClock.elapsedRealtime() - startTime
        LogDebug.i(TAG, "finish $resId mode=$mode success=$success ${error.toErrorMessage()} cost=${cost}ms")
        if (upload) {
            reporter?.report(
                "reshub_load",
                hashMapOf(
                    "res_id" to resId,
                    "mode" to mode.toString(),
                    "success" to success.toString(),
                    "error_code" to error.errorCode.toString(),
                    "version" to (resConfig?.version ?: 0).toString(),
                    "cost" to cost.toString()
                )
            )
        }
    }

    /**
     * The resource this request would use that is already on the device and usable (not disabled, files
     * valid), or null. Unless skipSetupGet, the get is reported.
     */
    fun syncGetLocalRes(skipSetupGet: Boolean): ResConfig? {
        if (!useLocalCache) {
            return null
        }
        val config = when (mode) {
            1 -> localResConfigManager.getResConfig(resId)
            4 -> localResConfigManager.getSpecificResConfig(resId, taskId)
            else -> localResConfigManager.getLatestResConfig(resId)
        } ?: return null
        val validator = LocalResValidator(appInfo)
        if (validator.isDisabled(config) != null || validator.checkFileInvalid(config) != null) {
            return null
        }
        if (!skipSetupGet) {
            reporter?.report("reshub_get", hashMapOf("res_id" to resId, "version" to config.version.toString()))
        }
        return config
    }

    /** Saves the loaded config as the resource's latest local version. */
    fun updateResultToLocalConfig(config: ResConfig) {
        localResConfigManager.saveResConfig(config)
        resRefreshManager.updateResConfig(config)
    }

    companion object {
        private const val TAG = "ResLoadRequest"
    }
}
