package com.tencent.rdelivery.reshub.core

import android.app.Application
import android.os.SystemClock
import com.tencent.raft.standard.file.IRFile
import com.tencent.raft.standard.net.IRDownload
import com.tencent.raft.standard.net.IRNetwork
import com.tencent.raft.standard.storage.IRStorage
import com.tencent.raft.standard.task.IRTask
import com.tencent.rdelivery.reshub.api.IResHubPresetResConfigDelegate
import com.tencent.rdelivery.reshub.api.IResHubUnzipConfigDelegate
import com.tencent.rdelivery.reshub.api.IResHubVersionDelegate
import com.tencent.rdelivery.reshub.api.ResHubParams
import com.tencent.rdelivery.reshub.impl.DefaultPresetResConfigDelegateImpl
import com.tencent.rdelivery.reshub.processor.AbsProcessor
import com.tencent.rdelivery.reshub.util.PendingDeleteManager
import com.tencent.rdelivery.reshub.util.ThreadUtil
import com.tencent.rdelivery.reshub.util.ZipFileDelegate
import java.io.File

/**
 * Global state of every ResHub: the context, the global params and the host's services (storage, download,
 * network, tasks, files) they work through. init must run before a ResHub is created.
 */
object ResHubCenter {
    lateinit var context: Application
        private set
    lateinit var params: ResHubParams
        private set
    lateinit var rdeliveryConfigStorageFactory: IRStorage.IRStorageFactory
        private set
    lateinit var configStorageDelegate: IRStorage
        private set
    lateinit var downloadDelegate: IRDownload
        private set
    lateinit var networkDelegate: IRNetwork
        private set

    val isParamsInitialized: Boolean
        get() = ::params.isInitialized

    /** Runs the hubs' background work; by default on ThreadUtil's pool. */
    var taskExecutorDelegate: IRTask = object : IRTask {
        override fun startTask(type: IRTask.TaskType, task: IRTask.Task) {
            ThreadUtil.executorService.execute(task)
        }
    }
    var fileDelegate: IRFile = ZipFileDelegate()
    var sevenZipDecompressor: IRFile? = null
    var versionDelegate: IResHubVersionDelegate? = null
    var unzipConfigDelegate: IResHubUnzipConfigDelegate = DefaultUnzipConfigDelegateImpl()
    var presetResConfigDelegate: IResHubPresetResConfigDelegate = DefaultPresetResConfigDelegateImpl()
    var downloadStorageDelegate: DefaultDownloadStorageDelegateImpl = DefaultDownloadStorageDelegateImpl()

    /** Processors added to every load and fetch chain, ordered with the hub's own by priority. */
    val injectedProcessor: MutableList<AbsProcessor> = mutableListOf()
    var enableBatchPriorityCallDownload: Boolean = false
    var isCompleteCallbackOnMainThread: Boolean = true

    @Volatile
    private var multiProcessMode: Boolean = false

    fun isMultiProcessMode(): Boolean = multiProcessMode

    fun init(
        context: Application,
        params: ResHubParams,
        storageFactory: IRStorage.IRStorageFactory,
        downloadDelegate: IRDownload,
        networkDelegate: IRNetwork,
        multiProcessMode: Boolean = false
    ) {
        val start = SystemClock.elapsedRealtime()
        this.context = context
        this.params = params
        this.rdeliveryConfigStorageFactory = storageFactory
        this.configStorageDelegate = storageFactory.createIRStorage("res_hub_config")
        this.downloadDelegate = downloadDelegate
        this.networkDelegate = networkDelegate
        this.multiProcessMode = multiProcessMode
        PendingDeleteManager.deletePending()
        RaftxHelper.reportInit(context, true, SystemClock.elapsedRealtime() - start)
    }

    /** Folder of one resource version's files. */
    fun getResDir(appInfo: AppInfo, resId: String, version: Int): File =
        File(context.filesDir, "res_hub${File.separator}${appInfo.appId}_${appInfo.env}_${appInfo.target}${File.separator}$resId${File.separator}$version")
}
