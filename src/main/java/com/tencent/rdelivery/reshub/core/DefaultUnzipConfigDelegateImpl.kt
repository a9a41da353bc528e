/*
 * Decides from the download URL's ending, and from whether a 7z decompressor is registered, if a
 * resource must be unzipped.
 */
package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.api.IAppInfo
import com.tencent.rdelivery.reshub.api.IResHubUnzipConfigDelegate

class DefaultUnzipConfigDelegateImpl : IResHubUnzipConfigDelegate {

    /**
     * 默认通过文件后缀名判断是否需要解压
     * .zip 后缀的默认需要解压
     * .7z 后缀的仅在设置了 7z 解压器时需要解压
     */
    override fun needUnzip(appInfo: IAppInfo, config: ResConfig): Boolean {
        // The whole URL is tested, so any other ending, even a trailing query, yields false.
        return if (config.downloadUrl.endsWith(".zip")) {
            true
        } else config.downloadUrl.endsWith(".7z") && ResHubCenter.sevenZipDecompressor != null
    }

}
