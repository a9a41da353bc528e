/*
 * Queues business report events in a per-instance IRStorage and uploads them in batches.
 * addReportEvent samples an event, saves it on an IO task, then schedules reportRunnable on the
 * main-thread handler. The runnable starts triggerBatchReport on an IO task, which loads up to
 * batchSize events, drops over-retried ones, stores raised retry counts and sends one network
 * request. reportInProgress blocks overlapping batches and is cleared by the result listener or
 * the empty-batch path. On success the sent events are deleted, the server's config is saved in
 * the same storage, and another run is scheduled while events remain.
 */
package com.tencent.rdelivery.businessreport

import android.os.Handler
import android.os.Looper
import com.tencent.raft.standard.storage.IRStorage
import com.tencent.raft.standard.task.IRTask
import com.tencent.rdelivery.DependencyInjector
import com.tencent.rdelivery.RDeliverySetting
import com.tencent.rdelivery.util.loggerTag
import java.util.UUID
import org.json.JSONObject

class BusinessReportManager(
    private val dependencyInjector: DependencyInjector,
    private val setting: RDeliverySetting
) {
    companion object {
        private const val REPORT_DELAY_MS = 5000L
        private const val REPORT_DATA_KEY_PREFIX = "busi_report_data_"
        private const val REPORT_CONFIG_KEY_PREFIX = "key_report_config_"
    }

    /**
     * Events and the report config share this storage, so every scan of allKeys must skip
     * reportConfigKey.
     */
    private var eventMsgStorage: IRStorage =
        dependencyInjector.storageFactory.createIRStorage(REPORT_DATA_KEY_PREFIX + setting.generateRDeliveryInstanceIdentifier())
    private var reportConfigKey: String = REPORT_CONFIG_KEY_PREFIX + setting.generateRDeliveryInstanceIdentifier()
    /**
     * Read once at construction; a missing or empty string gives a default ReportConfig.
     */
    private var reportConfig: ReportConfig =
        eventMsgStorage.getString(reportConfigKey, "").let {
            if (it.isNullOrEmpty()) ReportConfig() else ReportConfig(it)
        }
    private val handler = Handler(Looper.getMainLooper())
    private val reportRunnable: Runnable

    /**
     * Written from IO tasks, the result listener and the public setter, so it is marked volatile
     * for cross-thread visibility.
     */
    @Volatile
    private var reportInProgress = false

    init {
        reportRunnable = Runnable {
            setting.logger?.d(loggerTag("RDelivery_BRManager", setting.extraTagStr), "reportRunnable called")
            dependencyInjector.taskInterface.startTask(IRTask.TaskType.IO_TASK,
                object : IRTask.Task("triggerBatchReport", IRTask.Priority.NORMAL_PRIORITY) {
                    override fun run() {
                        triggerBatchReport()
                    }
                })
        }
        // The first batch runs 5000 ms after construction even with no new events, so events still
        // stored from earlier runs get sent.
        handler.postDelayed(reportRunnable, REPORT_DELAY_MS)
        setting.logger?.d("RDelivery_BRManager", "init reportConfig = ${reportConfig.toJsonString()}")
    }

    private fun saveEventMsg(eventMsg: EventMsg) {
        val key = eventMsg.storageKey()
        eventMsgStorage.putString(key, eventMsg.toJson().toString())
    }

    private fun triggerBatchReport() {
        // Only one batch may await a result; the flag is cleared by onFail, onSuccess, the
        // empty-batch branch or setReportInProgress.
        if (reportInProgress) {
            setting.logger?.d(
                loggerTag("RDelivery_BRManager", setting.extraTagStr),
                "triggerBatchReport return for last task not finish "
            )
            return
        }
        reportInProgress = true
        val events = loadEventMsgs(reportConfig.batchSize()).toMutableList()

        val iterator = events.iterator()
        while (iterator.hasNext()) {
            val event = iterator.next()
            // Each batch stores the count one higher before sending, so an event loaded with count
            // 4 is sent once more and stored as 5, then deleted here on the next load.
            if (event.retryCount >= 5) {
                removeEventMsg(event)
                iterator.remove()
            }
        }
        if (events.isNotEmpty()) {
            val eventNames = events.joinToString(", ") { it.eventName }
            setting.logger?.d(
                loggerTag("RDelivery_BRManager", setting.extraTagStr),
                "Starting batch report for events: $eventNames"
            )

            // A new EventMsg built from each event is saved with retryCount raised, so the attempt
            // is counted before the request goes out; the list sent keeps the counts as loaded.
            events.forEach { event ->
                saveEventMsg(EventMsg(event).apply {
                    this.retryCount++
                })
            }

            val listener = object : BusinessReportResultListener {
                override fun onFail(err: Int, reason: String) {
                    // Failed events stay in storage and nothing is rescheduled here; a later
                    // addReportEvent call retries them.
                    reportInProgress = false

                    setting.logger?.d(
                        loggerTag("RDelivery_BRManager", setting.extraTagStr),
                        "reportBusinessEvent, batch onFail, err: $err, reason: $reason"
                    )
                }

                override fun onSuccess(
                    code: Int?,
                    maxBatchSize: Int?,
                    samplingConfig: Map<String, String>?
                ) {
                    setting.logger?.d(
                        loggerTag("RDelivery_BRManager", setting.extraTagStr),
                        "reportBusinessEvent, batch onSuccess"
                    )

                    // The server's code, batch size and sampling map are saved before the
                    // deletion, so later batch sizes, delays and sampling follow them.
                    updateReportConfig(code, maxBatchSize, samplingConfig)

                    // 删除已上报的任务
                    for (eventMsg in events) {
                        removeEventMsg(eventMsg)
                    }
                    val remainEventKeys = eventMsgStorage.allKeys() ?: emptyArray()
                    reportInProgress = false
                    // With a batch size of 10 and 25 stored events, this reschedules until all
                    // events are sent.
                    if (remainEventKeys.any { it != reportConfigKey }) {
                        scheduleReport()
                    }
                }
            }
            val request = BusinessReportRequest.create(events, listener, setting)

            dependencyInjector.taskInterface.startTask(IRTask.TaskType.NETWORK_TASK,
                object : IRTask.Task("reportBusinessEvent", IRTask.Priority.NORMAL_PRIORITY) {
                    override fun run() {
                        BusinessReportRequest.send(request, dependencyInjector.netInterface, setting)
                    }
                })
        } else {
            reportInProgress = false
            setting.logger?.d(
                loggerTag("RDelivery_BRManager", setting.extraTagStr),
                "triggerBatchReport return for empty events "
            )
            val remainEventKeys = eventMsgStorage.allKeys() ?: emptyArray()
            // Any stored key other than the config, such as an entry skipped by loadEventMsgs,
            // keeps the schedule going.
            if (remainEventKeys.any { it != reportConfigKey }) {
                scheduleReport()
            }
        }
    }


    fun isReportInProgress(): Boolean {
        return reportInProgress
    }

    /**
     * Removing the pending callback first collapses repeated calls into one run, delayed by
     * reportDelay() from the latest call.
     */
    private fun scheduleReport() {
        handler.removeCallbacks(reportRunnable)
        handler.postDelayed(reportRunnable, reportConfig.reportDelay())
    }

    /**
     * Lets outside code force the guard used by triggerBatchReport.
     */
    fun setReportInProgress(inProgress: Boolean) {
        this.reportInProgress = inProgress
    }

    fun addReportEvent(
        eventName: String,
        duration: Long,
        eventType: Int,
        extInfo: Map<String, String>,
        fastPost: Boolean
    ) {
        // A missing entry or a non-numeric rate falls back to 1, which keeps every event.
        val samplingRates = try {
            reportConfig.samplingRates()[eventName]?.toInt() ?: 1
        } catch (t: Throwable) {
            1
        }

        // A rate of 0 or less drops the event; a rate of 4 keeps it only when the draw from 0..3
        // is 0, so about one in four.
        val isHitSampling = samplingRates > 0 && run {
            val randomNum = (0 until samplingRates).random()
            setting.logger?.d(
                "RDelivery_BRManager",
                "addReportEvent isHitSampling,event = $eventName, count = $samplingRates, randomNum = $randomNum"
            )
            // 在 [0, count) 中取随机数，为 0 时命中，命中概率为 1/count
            randomNum == 0
        }

        if (!isHitSampling) {
            setting.logger?.d("RDelivery_BRManager", "addReportEvent return for not hit sampling,event: $eventName")
            return
        }

        val eventMsg = EventMsg().apply {
            this.eventName = eventName
            uuid = UUID.randomUUID().toString()
            systemId = setting.systemId
            hostAppVersion = setting.hostAppVersion
            androidSystemVersion = setting.androidSystemVersion
            timestamp = System.currentTimeMillis()
            sdkVersion = "1.3.38-RC02"
            networkStatus = dependencyInjector.netInterface.getNetworkStatus().value
            this.duration = duration
            // count holds the sampling rate the event was kept under.
            this.count = samplingRates
            this.eventType = eventType
            this.extInfo.putAll(extInfo)
        }
        setting.logger?.d(
            loggerTag("RDelivery_BRManager", setting.extraTagStr),
            "addReportEvent called"
        )
        dependencyInjector.taskInterface.startTask(IRTask.TaskType.IO_TASK,
            object : IRTask.Task("addReportEvent", IRTask.Priority.NORMAL_PRIORITY) {
                override fun run() {
                    saveEventMsg(eventMsg)
                    // fastPost cancels any delayed run and posts the runnable at once instead of
                    // waiting reportDelay().
                    if (fastPost) {
                        handler.removeCallbacks(reportRunnable)
                        handler.post(reportRunnable)
                    } else {
                        scheduleReport()
                    }
                }
            })
    }

    private fun removeEventMsg(eventMsg: EventMsg) {
        val key = eventMsg.storageKey()
        eventMsgStorage.remove(key)
    }

    private fun loadEventMsgs(maxCount: Int): List<EventMsg> {
        val allKeys = eventMsgStorage.allKeys() ?: emptyArray()

        // The sequence is lazy, so parsing stops after maxCount events; unparsable entries are
        // skipped without counting toward the limit.
        return allKeys.asSequence()
            .filter { it != reportConfigKey && it != null }
            .mapNotNull { loadEventMsg(it) }
            .take(maxCount)
            .toList()
    }

    private fun loadEventMsg(key: String): EventMsg? {
        val jsonString = eventMsgStorage.getString(key, null) ?: return null
        // Returns null when the stored JSON cannot be parsed into an EventMsg.
        return runCatching {
            EventMsg.parse(JSONObject(jsonString))
        }.getOrNull()
    }

    private fun updateReportConfig(
        code: Int?, maxBatchSize: Int?, samplingConfig: Map<String, String>?
    ) {
        // The in-memory config is updated in place, then saved as JSON under reportConfigKey to be
        // read at the next construction.
        reportConfig.update(code, maxBatchSize, samplingConfig)
        eventMsgStorage.putString(reportConfigKey, reportConfig.toJsonString())
    }
}
