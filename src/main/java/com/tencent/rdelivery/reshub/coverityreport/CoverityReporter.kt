/*
 * Decides when to send business events for a resource's pull, download and load stages, and
 * records what was last sent for each stage. Each reportRes* method loads the resource's
 * CoverityInfo and asks needReport whether the task id or version changed or a new day began. A
 * change sends the stage's base event, while a day rollover sends its "-s" event, and then the
 * stage's fields are saved. All three stages share one stored record per resource. An empty task
 * id with version 0 sends nothing and clears the whole record.
 */
package com.tencent.rdelivery.reshub.coverityreport

import com.tencent.raft.standard.storage.IRStorage
import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.reshub.LogDebug

import java.util.Calendar

/**
 * When delivery is null, events are only logged and not sent.
 */
internal class CoverityReporter(val storage: IRStorage, val delivery: RDelivery?) {

    private val tag = "CoverityReporter"

    private val pullEventName = "rn-pull"
    private val downloadEventName = "rn-download"
    private val loadEventName = "rn-load"
    private val pullSuccessEventName = "rn-pull-s"
    private val downloadSuccessEventName = "rn-download-s"
    private val loadSuccessEventName = "rn-load-s"
    private val taskIdKey = "task_id"
    private val resVerKey = "res_ver"

    fun reportResLoaded(resId: String, taskId: String, version: Int) {
        val info = CoverityInfo.load(storage, resId)
        // Example: if stored load is ("t1", 3) and the call passes ("t1", 4), onChanged fires and
        // rn-load is sent.
        if (needReport(taskId, version,
                info.loadTaskId, info.loadVer, info.loadTime,
                { t, n -> reportEvent(loadEventName, t, n) },
                { t, n -> reportEvent(loadSuccessEventName, t, n) }
            )) {
            // reset clears the pull and download fields as well as the load fields, because all
            // three share one record.
            if (taskId.isEmpty() && version == 0) {
                // 状态恢复初始的话，不发起事件上报，只把info重置即可
                info.reset()
            } else {
                info.loadTaskId = taskId
                info.loadVer = version
                // This timestamp is what isSameDay checks on the next call, so it decides when the
                // daily "-s" event can fire again.
                info.loadTime = System.currentTimeMillis()
            }

            // Saving happens only when an event was due, so a repeat call on the same day writes
            // nothing.
            CoverityInfo.save(storage, resId, info)
        }
    }

    fun reportResPulled(resId: String, taskId: String, version: Int) {
        val info = CoverityInfo.load(storage, resId)
        if (needReport(taskId, version,
                info.pullTaskId, info.pullVer, info.pullTime,
                { t, n -> reportEvent(pullEventName, t, n) },
                { t, n -> reportEvent(pullSuccessEventName, t, n) }
            )) {
            if (taskId.isEmpty() && version == 0) {
                // 状态恢复初始的话，不发起事件上报，只把info重置即可
                info.reset()
            } else {
                info.pullTaskId = taskId
                info.pullVer = version
                info.pullTime = System.currentTimeMillis()
            }
            // Same flow as reportResLoaded, touching only the pull fields.
            CoverityInfo.save(storage, resId, info)
        }
    }

    fun reportResDownloaded(resId: String, taskId: String, version: Int) {
        val info = CoverityInfo.load(storage, resId)
        if (needReport(taskId, version,
                info.downloadTaskId, info.downloadVer, info.downloadTime,
                { t, n -> reportEvent(downloadEventName, t, n) },
                { t, n -> reportEvent(downloadSuccessEventName, t, n) }
            )) {
            if (taskId.isEmpty() && version == 0) {
                // 状态恢复初始的话，不发起事件上报，只把info重置即可
                info.reset()
            } else {
                info.downloadTaskId = taskId
                info.downloadVer = version
                info.downloadTime = System.currentTimeMillis()
            }
            // Same flow as reportResLoaded, touching only the download fields.
            CoverityInfo.save(storage, resId, info)
        }
    }

    /**
     * 本来是[onChanged]，[onExpired]两个回调，因为涉及到同一天上报只上报一次的逻辑，
     * 所以如果[onChanged]触发了就表明一定不会触发[onExpired]，
     * 这里只需返回是否需要上报即可，
     * 如果[onChanged]，[onExpired]有触发，可以通过返回值判断
     */
    private fun needReport(
        taskId: String,
        version: Int,
        lastTaskId: String,
        lastVer: Int,
        lastTime: Long,
        onChanged: (String, Int) -> Unit,
        onExpired: (String, Int) -> Unit
    ): Boolean {
        var change = false
        var expired = false
        // Example: stored ("t1", 3) from yesterday and a call with ("t1", 3) sets expired. A call
        // with ("t1", 4) sets change instead. The else-if makes the two cases exclusive. A
        // lastTime of 0 means nothing was recorded, so no expiry can happen.
        if (taskId != lastTaskId || version != lastVer) {
            // 如果 taskId 或 version 发生变化，直接上报
            change = true
        } else if (lastTime != 0L && !isSameDay(lastTime)) {
            // 如果是跨天的情况，但是 taskId 和 version 是一样的，只在跨天的情况上报一次
            expired = true
        }

        if (change) {
            onChanged(taskId, version)
        }
        if (expired) {
            onExpired(taskId, version)
        }
        // True tells the caller to update and save the stage's fields.
        return change || expired
    }

    /**
     * Compares year and day-of-year in the default Calendar's time zone, so the day turns at local
     * midnight: 23:59 and 00:01 the next day differ.
     */
    private fun isSameDay(time: Long): Boolean {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        val calendar2 = Calendar.getInstance()
        calendar2.timeInMillis = time
        return calendar.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)
    }

    private fun reportEvent(eventName: String, taskId: String, version: Int) {
        // This also stops the reset call in needReport's callbacks from sending an event.
        if (taskId.isEmpty() && version == 0) {
            // 状态重置，不上报
            return
        }

        val eventParam = mutableMapOf(
            taskIdKey to taskId,
            resVerKey to version.toString()
        )
        // The params go as strings, e.g. task_id "t1" and res_ver "3".
        delivery?.reportBusinessEvent(eventName, extTraceInfo = eventParam)
        LogDebug.i(tag, "eventReport, Report event: $eventName with params: $eventParam")
    }
}
