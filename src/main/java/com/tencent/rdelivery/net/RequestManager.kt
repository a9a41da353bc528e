package com.tencent.rdelivery.net

import com.tencent.rdelivery.data.RDeliveryData
import com.tencent.rdelivery.util.Logger
import com.tencent.rdelivery.util.loggerTag
import org.json.JSONObject

/**
 * Config data as the server delivers it and as it is kept in storage: {"key", "value", "hitSubTaskID"}; value
 * may be a string or a JSON object.
 */
object RequestManager {
    private const val TAG = "RDelivery_RequestManager"

    fun parse(json: JSONObject, extraTag: String?, logger: Logger?, enableDetailLog: Boolean): RDeliveryData {
        val data = RDeliveryData(json.getString("key"))
        data.configValue = json.opt("value")?.takeIf { it != JSONObject.NULL }?.toString()
        data.hitSubTaskID = json.optString("hitSubTaskID", "")
        logger?.d(loggerTag(TAG, extraTag), "parse key = ${data.key}", enableDetailLog)
        return data
    }

    fun toJson(data: RDeliveryData): JSONObject = JSONObject()
        .put("key", data.key)
        .put("value", data.configValue)
        .put("hitSubTaskID", data.hitSubTaskID)
}
