package com.tencent.rdelivery.reshub.api

/**
 * appVersion is checked against a resource's app_min_ver / app_max_ver; deviceId goes into reports.
 */
class ResHubParams(val appVersion: String, val deviceId: String) {
    /** Asset folder of the preset resources. */
    var localPresetPath: String = "res_hub"

    /** Skips checking a preset resource's files after it has been copied out of the assets. */
    var skipIntegrityCheckAfterPresetResCopy: Boolean = false

    /** Reports each load through the hub's RDelivery business report. */
    var reportLoadEventToShiply: Boolean = false
}
