/*
 * Reports the SDK's initialization outcome and duration to RAFT measurement under a fixed app name
 * and version.
 */
package com.tencent.rdelivery.reshub.core

import android.content.Context
import com.tencent.raft.measure.RAFTMeasure
import com.tencent.raft.measure.config.RAFTComConfig

internal object RaftxHelper {
    /**
     * The name and version are const vals, which are inlined, so declaring them below still gives
     * set values here.
     */
    private val sdkConfig: RAFTComConfig = RAFTComConfig(
        appName, sdkVersion
    )

    private const val appName = "Reshub-Android"
    private const val sdkVersion = "1.8.22-RC04"
    private const val initSuccessKey = "init_success"
    private const val initCostKey = "init_cost"


    /**
     * Enables crash monitoring, then records the success flag and feeds the cost into an averaged
     * metric.
     */
    fun reportInit(context: Context, success: Boolean, cost: Long) {
        RAFTMeasure.enableCrashMonitor(context, sdkConfig)
        RAFTMeasure.reportSuccess(context, sdkConfig, initSuccessKey, success)
        RAFTMeasure.reportAvg(context, sdkConfig, initCostKey, cost)
    }
}
