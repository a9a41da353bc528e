/*
 * Reads RDeliveryData records kept as JSON strings in one IRStorage, which is created once in the
 * constructor from the storage id the setting generates. A lookup parses the stored JSON through
 * RequestManager.parse and hands back the caller's cached value when the key is absent or parsing
 * fails.
 */
package com.tencent.rdelivery

import android.text.TextUtils
import com.tencent.raft.standard.storage.IRStorage
import com.tencent.rdelivery.data.RDeliveryData
import com.tencent.rdelivery.net.RequestManager
import com.tencent.rdelivery.util.loggerTag
import org.json.JSONObject

/**
 * Description: 统一持有 KV 存储实例: IRStorage，对外提供 KV 的查询
 */
class RDStorageDataReader(val setting: RDeliverySetting, storageFactory: IRStorage.IRStorageFactory) {
    companion object {
        const val TAG = "RDelivery_RDStorageDataReader"
    }

    private val storage: IRStorage

    init {
        val storageId = setting.generateDataStorageId()
        storage = storageFactory.createIRStorage(storageId)

        setting.logger?.i(TAG, "init storageId = $storageId", setting.enableDetailLog)
    }

    /**
     * Returns false both when the key is missing and when its stored value is an empty string.
     */
    fun containsKey(key: String): Boolean {
        return !TextUtils.isEmpty(storage.getString(key, null))
    }

    /**
     * 查询一条 RDeliveryData 数据
     */
    @JvmOverloads
    fun getRDeliveryDataByKey(key: String, dataCache: RDeliveryData? = null): RDeliveryData? {
        // With no stored string the caller's dataCache comes back unchanged, so a call with the
        // default null also yields null.
        val jsonStr = storage.getString(key, null) ?: return dataCache
        try {
            val jsonObject = JSONObject(jsonStr)
            return RequestManager.parse(jsonObject,
                setting.extraTagStr,
                setting.logger,
                setting.enableDetailLog
            )
        } catch (e: Exception) {
            // A malformed or unparsable JSON string is only logged; control falls through to
            // return dataCache.
            setting.logger?.e(loggerTag(TAG, setting.extraTagStr), "getRDeliveryDataByKey Exception", e)
        }
        return dataCache
    }

}
