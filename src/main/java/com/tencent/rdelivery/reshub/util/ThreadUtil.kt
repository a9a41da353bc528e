/*
 * Routes work to threads. Background and network jobs go to ResHubCenter.taskExecutorDelegate as
 * SIMPLE_TASK or NETWORK_TASK with a converted priority, and UI work runs on the Android main
 * looper. executorService is a separate cached pool.
 */
package com.tencent.rdelivery.reshub.util

import android.os.Handler
import android.os.Looper
import com.tencent.raft.standard.task.IRTask
import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.core.ResLoadRequestPriority
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ThreadUtil {

    private val handler = Handler(Looper.getMainLooper())

    /**
     * The pool is created on first access only.
     */
    val executorService: ExecutorService by lazy {
        Executors.newCachedThreadPool()
    }

    fun runInThread(
        name: String,
        priority: ResLoadRequestPriority = ResLoadRequestPriority.Normal,
        runnable: () -> Unit
    ) {
        ResHubCenter.taskExecutorDelegate.startTask(
            IRTask.TaskType.SIMPLE_TASK,
            createRTask(runnable, name, priority.toRPriority())
        )
    }

    fun runNetInThread(
        name: String,
        priority: ResLoadRequestPriority = ResLoadRequestPriority.Normal,
        runnable: () -> Unit
    ) {
        ResHubCenter.taskExecutorDelegate.startTask(
            IRTask.TaskType.NETWORK_TASK,
            createRTask(runnable, name, priority.toRPriority())
        )
    }

    fun runOnUIThread(runnable: Runnable) {
        // On the main thread the runnable runs at once, before this call returns. Elsewhere it is
        // posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            handler.post(runnable)
        }
    }

}
