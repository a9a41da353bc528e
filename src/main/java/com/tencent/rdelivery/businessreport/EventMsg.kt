package com.tencent.rdelivery.businessreport

import org.json.JSONObject

/**
 * One business event waiting to be reported, stored under its uuid.
 */
class EventMsg() {
    var eventName: String = ""
    var uuid: String = ""
    var systemId: String = ""
    var hostAppVersion: String = ""
    var androidSystemVersion: String = ""
    var timestamp: Long = 0
    var sdkVersion: String = ""
    var networkStatus: Int = 0
    var duration: Long = 0
    var count: Int = 1
    var eventType: Int = 0
    var retryCount: Int = 0
    val extInfo: MutableMap<String, String> = HashMap()

    constructor(other: EventMsg) : this() {
        eventName = other.eventName
        uuid = other.uuid
        systemId = other.systemId
        hostAppVersion = other.hostAppVersion
        androidSystemVersion = other.androidSystemVersion
        timestamp = other.timestamp
        sdkVersion = other.sdkVersion
        networkStatus = other.networkStatus
        duration = other.duration
        count = other.count
        eventType = other.eventType
        retryCount = other.retryCount
        extInfo.putAll(other.extInfo)
    }

    fun storageKey(): String = uuid

    fun toJson(): JSONObject = JSONObject()
        .put("eventName", eventName)
        .put("uuid", uuid)
        .put("systemId", systemId)
        .put("hostAppVersion", hostAppVersion)
        .put("androidSystemVersion", androidSystemVersion)
        .put("timestamp", timestamp)
        .put("sdkVersion", sdkVersion)
        .put("networkStatus", networkStatus)
        .put("duration", duration)
        .put("count", count)
        .put("eventType", eventType)
        .put("retryCount", retryCount)
        .put("extInfo", JSONObject(extInfo as Map<*, *>))

    companion object {
        fun parse(json: JSONObject): EventMsg = EventMsg().apply {
            eventName = json.getString("eventName")
            uuid = json.getString("uuid")
            systemId = json.optString("systemId")
            hostAppVersion = json.optString("hostAppVersion")
            androidSystemVersion = json.optString("androidSystemVersion")
            timestamp = json.optLong("timestamp")
            sdkVersion = json.optString("sdkVersion")
            networkStatus = json.optInt("networkStatus")
            duration = json.optLong("duration")
            count = json.optInt("count", 1)
            eventType = json.optInt("eventType")
            retryCount = json.optInt("retryCount")
            json.optJSONObject("extInfo")?.let { ext -> ext.keys().forEach { extInfo[it] = ext.getString(it) } }
        }
    }
}
