package com.tencent.rdelivery.data

/**
 * One delivered config: its key, its value (for a resource, the resource config as JSON) and the tag of the
 * sub task (experiment group) that delivered it.
 */
class RDeliveryData(val key: String) {
    var configValue: String? = null
    var hitSubTaskID: String = ""
}
