package com.tencent.rdelivery

import com.tencent.rdelivery.businessreport.BusinessReportManager
import com.tencent.rdelivery.data.RDeliveryData
import com.tencent.rdelivery.listener.AddExperienceListResultListener
import com.tencent.rdelivery.listener.DataChangeListener
import com.tencent.rdelivery.listener.FullReqResultListener
import com.tencent.rdelivery.listener.MultiKeysReqResultListener
import com.tencent.rdelivery.util.loggerTag
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Delivered configs of one app and environment. The configs are read from the data storage
 * (RDStorageDataReader); business events are queued and reported by BusinessReportManager. The config
 * server is Tencent's and is not reachable here, so remote requests report failure to their listener and
 * leave the stored data as it is.
 */
class RDelivery(val setting: RDeliverySetting, private val dependencyInjector: DependencyInjector) {
    companion object {
        private const val TAG = "RDelivery"
        const val NO_SERVER_REASON = "config server not reachable"
    }

    private val dataReader = RDStorageDataReader(setting, dependencyInjector.storageFactory)
    private val dataStorage = dependencyInjector.storageFactory.createIRStorage(setting.generateDataStorageId())
    private val businessReportManager = BusinessReportManager(dependencyInjector, setting)
    /** Told of the keys a remote request changes or deletes. */
    private val dataChangeListeners = CopyOnWriteArrayList<DataChangeListener>()

    @Volatile
    private var fullReqResultListener: FullReqResultListener? = null

    /**
     * The stored data of key, or defaultData when there is none. With readDisk false only data already
     * known to be stored is read: a key the storage lacks gives defaultData at once.
     */
    fun getRDeliveryDataByKey(key: String, defaultData: RDeliveryData?, readDisk: Boolean): RDeliveryData? {
        if (!readDisk && !dataReader.containsKey(key)) {
            return defaultData
        }
        return dataReader.getRDeliveryDataByKey(key, defaultData)
    }

    /** Every stored config, by key. */
    fun getAllRDeliveryData(): Map<String, RDeliveryData> {
        val result = LinkedHashMap<String, RDeliveryData>()
        for (key in dataStorage.allKeys() ?: emptyArray()) {
            dataReader.getRDeliveryDataByKey(key)?.let { result[key] = it }
        }
        return result
    }

    /** Server time of the last successful request of key: -1, since no request reaches a server here. */
    fun getLastRequestServerTime(key: String): Long = -1L

    fun getLastFullRequestServerTime(): Long = -1L

    /** The sub task tags of the stored configs, comma separated. */
    fun getHitSubTaskTags(): String =
        getAllRDeliveryData().values.map { it.hitSubTaskID }.filter { it.isNotEmpty() }.distinct().joinToString(",")

    fun setCustomParam(key: String, value: String?) {
        synchronized(setting.customParams) {
            if (value == null) setting.customParams.remove(key) else setting.customParams[key] = value
        }
    }

    fun addDataChangeListener(listener: DataChangeListener) {
        dataChangeListeners.addIfAbsent(listener)
    }

    fun setFullReqResultListener(listener: FullReqResultListener?) {
        fullReqResultListener = listener
    }

    fun requestFullRemoteData(listener: FullReqResultListener?) {
        setting.logger?.i(loggerTag(TAG, setting.extraTagStr), "requestFullRemoteData: $NO_SERVER_REASON")
        listener?.onFail(NO_SERVER_REASON)
        fullReqResultListener?.takeIf { it !== listener }?.onFail(NO_SERVER_REASON)
    }

    fun requestMultiRemoteData(keys: List<String>, listener: MultiKeysReqResultListener) {
        setting.logger?.i(loggerTag(TAG, setting.extraTagStr), "requestMultiRemoteData $keys: $NO_SERVER_REASON")
        listener.onFail(NO_SERVER_REASON)
    }

    fun addUserToExperienceList(qrCodeContent: String, userId: String?, userDesc: String?, listener: AddExperienceListResultListener?) {
        listener?.onFail(NO_SERVER_REASON)
    }

    /** Drops every stored config. */
    fun clearAllCache() {
        for (key in dataStorage.allKeys() ?: emptyArray()) {
            dataStorage.remove(key)
        }
    }

    fun reportBusinessEvent(
        eventName: String,
        duration: Long = 0,
        eventType: Int = 0,
        extTraceInfo: Map<String, String> = emptyMap(),
        fastPost: Boolean = false
    ) {
        businessReportManager.addReportEvent(eventName, duration, eventType, extTraceInfo, fastPost)
    }
}
