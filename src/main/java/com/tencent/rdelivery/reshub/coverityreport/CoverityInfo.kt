/*
 * Keeps one record per resource id holding the task id, version and millisecond time of the last
 * recorded pull, download and load success. load reads a JSON string from IRStorage under a
 * prefixed key and returns an all-default instance when nothing usable is stored. save writes the
 * whole record back as JSON. toJson and fromJson use the same key names, so a saved record reads
 * back unchanged. reset returns an instance to the defaults.
 */
package com.tencent.rdelivery.reshub.coverityreport

import com.tencent.raft.standard.storage.IRStorage

import org.json.JSONException
import org.json.JSONObject

/**
 * 覆盖率上报的数据类，用于存储上次上报的数据信息
 */
internal class CoverityInfo(
    var pullTaskId: String = "",     // 拉取成功时的任务ID
    var pullVer: Int = 0,       // 拉取成功时的版本号
    var pullTime: Long = 0,     // 拉取成功时的时间戳：毫秒
    var downloadTaskId: String = "", // 下载成功时的任务ID
    var downloadVer: Int = 0,   // 下载成功时的版本号
    var downloadTime: Long = 0, // 下载成功时的时间戳：毫秒
    var loadTaskId: String = "",     // 加载成功时的任务ID
    var loadVer: Int = 0,       // 加载成功时的版本号
    var loadTime: Long = 0      // 加载成功时的时间戳：毫秒
) {

    /**
     * Sets every field back to its constructor default, the same state load gives for a resource
     * with nothing stored.
     */
    fun reset() {
        pullTaskId = ""
        pullVer = 0
        pullTime = 0
        downloadTaskId = ""
        downloadVer = 0
        downloadTime = 0
        loadTaskId = ""
        loadVer = 0
        loadTime = 0
    }

    companion object {
        /**
         * The storage key is this prefix plus resId, so resId "abc" lives under "res_covered_abc"
         * and each resource keeps its own record.
         */
        private const val resCoveredPrefix = "res_covered_"

        /**
         * 从存储中加载覆盖率数据
         */
        fun load(storage: IRStorage, resId: String): CoverityInfo {
            // A null from getString falls through to the elvis default. Text that JSONObject
            // cannot parse, including the empty string default, is caught and also yields a fresh
            // instance.
            return storage.getString(resCoveredPrefix + resId, "")?.let {
                try {
                    fromJson(JSONObject(it))
                } catch (e: JSONException) {
                    CoverityInfo()
                }
            } ?: CoverityInfo()
        }

        /**
         * 保存覆盖率数据到存储
         */
        fun save(storage: IRStorage, resId: String, info: CoverityInfo) {
            // Overwrites the full record, so callers load it, change one stage's fields and save
            // the whole object back.
            storage.putString(resCoveredPrefix + resId, toJson(info).toString())
        }

        /**
         * These keys must match the ones read in fromJson, or stored values come back as defaults.
         */
        fun toJson(info: CoverityInfo): JSONObject {
            val json = JSONObject()
            json.put("pullTaskId", info.pullTaskId)
            json.put("pullVer", info.pullVer)
            json.put("pullTime", info.pullTime)
            json.put("downloadTaskId", info.downloadTaskId)
            json.put("downloadVer", info.downloadVer)
            json.put("downloadTime", info.downloadTime)
            json.put("loadTaskId", info.loadTaskId)
            json.put("loadVer", info.loadVer)
            json.put("loadTime", info.loadTime)
            return json
        }

        /**
         * The opt getters fall back to "" or 0 for missing or mistyped keys, so partial JSON still
         * loads without throwing.
         */
        fun fromJson(json: JSONObject): CoverityInfo {
            val pullTaskId = json.optString("pullTaskId", "")
            val pullVer = json.optInt("pullVer", 0)
            val pullTime = json.optLong("pullTime", 0)
            val downloadTaskId = json.optString("downloadTaskId", "")
            val downloadVer = json.optInt("downloadVer", 0)
            val downloadTime = json.optLong("downloadTime", 0)
            val loadTaskId = json.optString("loadTaskId", "")
            val loadVer = json.optInt("loadVer", 0)
            val loadTime = json.optLong("loadTime", 0)
            return CoverityInfo(
                pullTaskId,
                pullVer,
                pullTime,
                downloadTaskId,
                downloadVer,
                downloadTime,
                loadTaskId,
                loadVer,
                loadTime
            )
        }
    }
}
