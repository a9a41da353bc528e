package com.tencent.rdelivery.reshub.fetch

import com.tencent.rdelivery.data.RDeliveryData
import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.ResConfig
import org.json.JSONObject

/**
 * The resource config a delivered value holds (JSON); null when it holds none. The id is the data's key
 * when the value names none.
 */
fun RDeliveryData.toResConfig(): ResConfig? {
    val value = configValue
    if (value.isNullOrEmpty()) return null
    return try {
        ResConfig.fromJson(JSONObject(value)).also {
            if (it.id.isEmpty()) it.id = key
        }
    } catch (e: Exception) {
        LogDebug.e("ResConfigConverter", "bad config of $key", e)
        null
    }
}
