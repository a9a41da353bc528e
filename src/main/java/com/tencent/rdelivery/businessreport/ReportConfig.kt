package com.tencent.rdelivery.businessreport

import org.json.JSONObject

/**
 * How events are reported: at most batchSize events a request, reportDelay ms after the last event, and a
 * sampling rate N per event name (1 in N kept). Kept as JSON between runs.
 */
class ReportConfig() {
    private var code: Int = 0
    private var batchSize: Int = DEFAULT_BATCH_SIZE
    private var reportDelay: Long = DEFAULT_REPORT_DELAY_MS
    private val samplingRates = HashMap<String, String>()

    constructor(json: String) : this() {
        try {
            val obj = JSONObject(json)
            code = obj.optInt("code", 0)
            batchSize = obj.optInt("batchSize", DEFAULT_BATCH_SIZE)
            reportDelay = obj.optLong("reportDelay", DEFAULT_REPORT_DELAY_MS)
            obj.optJSONObject("samplingRates")?.let { rates ->
                rates.keys().forEach { samplingRates[it] = rates.getString(it) }
            }
        } catch (e: Exception) {
            // a damaged stored config leaves the defaults
        }
    }

    fun batchSize(): Int = batchSize

    fun reportDelay(): Long = reportDelay

    fun samplingRates(): Map<String, String> = samplingRates

    /** Values the server leaves out stay as they were. */
    fun update(code: Int?, maxBatchSize: Int?, samplingConfig: Map<String, String>?) {
        code?.let { this.code = it }
        maxBatchSize?.takeIf { it > 0 }?.let { batchSize = it }
        samplingConfig?.let {
            samplingRates.clear()
            samplingRates.putAll(it)
        }
    }

    fun toJsonString(): String = JSONObject()
        .put("code", code)
        .put("batchSize", batchSize)
        .put("reportDelay", reportDelay)
        .put("samplingRates", JSONObject(samplingRates as Map<*, *>))
        .toString()

    companion object {
        private const val DEFAULT_BATCH_SIZE = 20
        private const val DEFAULT_REPORT_DELAY_MS = 5000L
    }
}
