package com.tencent.rdelivery

import android.os.Build
import com.tencent.rdelivery.util.Logger

/**
 * Who an RDelivery instance fetches and reports for, and how it logs.
 */
class RDeliverySetting(
    val appId: String,
    val env: String,
    val target: String = "",
    val hostAppVersion: String = "",
    val systemId: String = "0"
) {
    val androidSystemVersion: String = Build.VERSION.RELEASE ?: ""
    var extraTagStr: String? = null
    var enableDetailLog: Boolean = false
    var logger: Logger? = Logger()
    val customParams: MutableMap<String, String> = HashMap()

    fun generateRDeliveryInstanceIdentifier(): String = "${appId}_${env}_$target"

    /** Storage id of the delivered data. */
    fun generateDataStorageId(): String = "rdelivery_data_" + generateRDeliveryInstanceIdentifier()
}
