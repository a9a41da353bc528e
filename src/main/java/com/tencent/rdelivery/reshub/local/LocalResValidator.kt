package com.tencent.rdelivery.reshub.local

import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.core.AppInfo
import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.report.ErrorCodes
import com.tencent.rdelivery.reshub.report.ErrorInfo

/**
 * Whether a resource may be used: not closed, made for this app version (app_min_ver..app_max_ver, either
 * end open when empty), and its files on the device are its own.
 */
class LocalResValidator(private val appInfo: AppInfo) {

    /** The reason the resource is disabled, or null. */
    fun isDisabled(config: ResConfig): ErrorInfo? {
        if (config.close == 1) {
            return ErrorInfo.of(ErrorCodes.RES_DISABLED, "res ${config.id} closed")
        }
        val appVersion = if (ResHubCenter.isParamsInitialized) ResHubCenter.params.appVersion else ""
        if (appVersion.isNotEmpty()) {
            if (config.app_min_ver.isNotEmpty() && compareVersion(appVersion, config.app_min_ver) < 0 ||
                config.app_max_ver.isNotEmpty() && compareVersion(appVersion, config.app_max_ver) > 0
            ) {
                return ErrorInfo.of(
                    ErrorCodes.APP_VERSION_NOT_SUPPORTED,
                    "app $appVersion outside ${config.app_min_ver}..${config.app_max_ver}"
                )
            }
        }
        return null
    }

    /** The reason the resource's local files are not usable, or null. */
    fun checkFileInvalid(config: ResConfig): ErrorInfo? =
        if (config.checkResFileValid(appInfo)) null else ErrorInfo.of(ErrorCodes.LOCAL_FILE_INVALID, "files of ${config.id} invalid")

    companion object {
        /**
         * Compares dotted versions by number, segment by segment ("1.10" > "1.9"); a missing segment is 0 and
         * the non-digits in a segment are ignored.
         */
        fun compareVersion(a: String, b: String): Int {
            val pa = a.split('.')
            val pb = b.split('.')
            for (i in 0 until maxOf(pa.size, pb.size)) {
                val x = pa.getOrNull(i)?.filter { it.isDigit() }?.toLongOrNull() ?: 0L
                val y = pb.getOrNull(i)?.filter { it.isDigit() }?.toLongOrNull() ?: 0L
                if (x != y) return x.compareTo(y)
            }
            return 0
        }
    }
}
