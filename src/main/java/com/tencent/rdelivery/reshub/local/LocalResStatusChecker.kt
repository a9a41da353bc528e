/*
 * Works out the status of one local resource by comparing the newest locally stored config with
 * the config the delivery service holds for the same id. Which side exists picks the branch, and
 * when both exist their versions decide. Whenever the local copy would be used, the validator is
 * asked first whether it is disabled, then whether its files are invalid, and a non-null answer
 * ends the check.
 */
package com.tencent.rdelivery.reshub.local

import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.reshub.api.LocalResStatus
import com.tencent.rdelivery.reshub.fetch.toResConfig

/**
 * 本地资源状态检查器。
 */
class LocalResStatusChecker(
    private val localResConfigManager: LocalResConfigManager,
    private val rDelivery: RDelivery,
    private val validator: LocalResValidator
) {

    fun checkStatus(resId: String): LocalResStatus {
        val localConfig = localResConfigManager.getLatestResConfig(resId)
        val deliveryConfig = rDelivery.getRDeliveryDataByKey(resId, null, true)?.toResConfig()
        return when {
            localConfig == null && deliveryConfig == null -> LocalResStatus.NOT_EXIST
            localConfig == null && deliveryConfig != null -> LocalResStatus.NEED_DOWNLOAD
            localConfig != null && deliveryConfig == null -> {
                val disabled = validator.isDisabled(localConfig)
                if (disabled != null) {
                    LocalResStatus.DISABLED
                } else {
                    val fileOk = validator.checkFileInvalid(localConfig)
                    if (fileOk != null) LocalResStatus.FILE_INVALID else LocalResStatus.LOCAL_ONLY
                }
            }
            else -> {
                // Both configs are non-null here because the three earlier branches cover every
                // case with a null.
                val local = localConfig!!
                val remote = deliveryConfig!!
                when {
                    // GOOD is reached only when versions match and neither validator check returns
                    // a value.
                    local.version == remote.version -> {
                        val disabled = validator.isDisabled(local)
                        if (disabled != null) {
                            LocalResStatus.DISABLED
                        } else {
                            val fileOk = validator.checkFileInvalid(local)
                            if (fileOk != null) LocalResStatus.FILE_INVALID else LocalResStatus.GOOD
                        }
                    }
                    // A newer remote, e.g. local 3 against remote 5, needs an update without
                    // checking local files.
                    local.version < remote.version -> LocalResStatus.NEED_UPDATE
                    else -> {
                        // A local version newer than the remote one is treated like a local-only
                        // copy.
                        val disabled = validator.isDisabled(local)
                        if (disabled != null) {
                            LocalResStatus.DISABLED
                        } else {
                            val fileOk = validator.checkFileInvalid(local)
                            if (fileOk != null) LocalResStatus.FILE_INVALID else LocalResStatus.LOCAL_ONLY
                        }
                    }
                }
            }
        }
    }
}
