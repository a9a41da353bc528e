package com.tencent.rdelivery.reshub.util

import com.tencent.raft.standard.task.IRTask
import com.tencent.rdelivery.reshub.core.ResLoadRequestPriority

fun ResLoadRequestPriority.toRPriority(): IRTask.Priority = when (this) {
    ResLoadRequestPriority.Low -> IRTask.Priority.LOW_PRIORITY
    ResLoadRequestPriority.Normal -> IRTask.Priority.NORMAL_PRIORITY
    ResLoadRequestPriority.High -> IRTask.Priority.HIGH_PRIORITY
}

fun createRTask(runnable: () -> Unit, name: String, priority: IRTask.Priority): IRTask.Task =
    object : IRTask.Task(name, priority) {
        override fun run() {
            runnable()
        }
    }
