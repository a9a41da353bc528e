/*
 * Top-level helpers that let protocol modules reach ResHubCenter's shared context, params and
 * delegates, plus unzip decisions layered on the unzip config delegate. A missing version delegate
 * makes the minimum version 0.
 */
package com.tencent.rdelivery.reshub.core

import android.app.Application
import com.tencent.raft.standard.file.IRFile
import com.tencent.raft.standard.net.IRDownload
import com.tencent.raft.standard.net.IRNetwork
import com.tencent.raft.standard.storage.IRStorage
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.api.IAppInfo
import com.tencent.rdelivery.reshub.api.ResHubParams

/**
 * 这里是连接 ResHubCenter 和各个 Protocol 模块的工具方法
 */

internal fun getMinVersion(
    resId: String,
    appInfo: AppInfo
): Int = ResHubCenter.versionDelegate?.getMinVersion(appInfo, resId) ?: 0

/**
 * A noNeedUnZip of 1 returns false before the delegate is consulted; any other value leaves the
 * choice to the delegate.
 */
internal fun shouldUnzip(
    appInfo: IAppInfo,
    config: ResConfig
): Boolean = config.noNeedUnZip != 1 && ResHubCenter.unzipConfigDelegate.needUnzip(
    appInfo,
    config
)

/**
 * A request without a resConfig never unzips.
 */
internal fun shouldUnzipRequest(req: ResLoadRequest): Boolean = req.resConfig?.let {
    shouldUnzip(
        appInfo = req.appInfo,
        config = it
    )
} ?: false

internal fun getContext(): Application = ResHubCenter.context

internal fun getParams(): ResHubParams = ResHubCenter.params

private fun getFileDelegate(): IRFile = ResHubCenter.fileDelegate

internal fun getNetworkDelegate(): IRNetwork = ResHubCenter.networkDelegate

internal fun getDownloadDelegate(): IRDownload = ResHubCenter.downloadDelegate

internal fun getConfigStorageDelegate(): IRStorage = ResHubCenter.configStorageDelegate

/**
 * Unzips through the file delegate, overwriting by default with an empty password, and returns the
 * delegate's Int result unchanged.
 */
internal fun doUnzipWithDefault(path: String, destination: String, overwrite: Boolean = true, password: String = ""): Int =
    getFileDelegate().unzipFileAtPath(
        path,
        destination,
        overwrite,
        password
    )
