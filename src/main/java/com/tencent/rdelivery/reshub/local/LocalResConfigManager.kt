package com.tencent.rdelivery.reshub.local

import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.core.AppInfo
import com.tencent.rdelivery.reshub.core.getConfigStorageDelegate
import com.tencent.rdelivery.reshub.deleteResFile
import com.tencent.rdelivery.reshub.util.PendingDeleteManager
import org.json.JSONArray

/**
 * The configs of the resources on the device, kept in the config storage: for each resource its latest
 * version and, while the version in use is locked (ResHub.get / load), that version too. Files of versions
 * no longer kept are deleted.
 */
class LocalResConfigManager(private val appInfo: AppInfo) {

    private val prefix = "${appInfo.appId}_${appInfo.env}_${appInfo.target}:"

    private fun resKey(resId: String) = "res:$prefix$resId"

    private fun lockKey(resId: String) = "lock:$prefix$resId"

    private fun <T> locked(action: () -> T): T = synchronized(LOCK) { MultiProcessConfigSynchronizer.runExclusive(action) }

    private fun readConfigs(resId: String): MutableList<ResConfig> {
        val text = getConfigStorageDelegate().getString(resKey(resId), null) ?: return mutableListOf()
        return try {
            val array = JSONArray(text)
            MutableList(array.length()) { ResConfig.fromJson(array.getJSONObject(it)) }
        } catch (e: Exception) {
            LogDebug.e(TAG, "bad local configs of $resId", e)
            mutableListOf()
        }
    }

    private fun writeConfigs(resId: String, configs: List<ResConfig>) {
        val storage = getConfigStorageDelegate()
        if (configs.isEmpty()) {
            storage.remove(resKey(resId))
        } else {
            storage.putString(resKey(resId), JSONArray().apply { configs.forEach { put(it.toJson()) } }.toString())
        }
    }

    private fun lockedVersion(resId: String): Int? = getConfigStorageDelegate().getString(lockKey(resId), null)?.toIntOrNull()

    private fun deleteFiles(config: ResConfig, delay: Boolean = false) {
        if (delay) {
            PendingDeleteManager.add(config.local)
            PendingDeleteManager.add(config.originLocal)
        } else {
            config.local.deleteResFile()
            config.originLocal.deleteResFile()
        }
    }

    /** The version in use: the locked one when there is one, else the latest. */
    fun getResConfig(resId: String): ResConfig? = locked {
        val configs = readConfigs(resId)
        val lockedVersion = lockedVersion(resId)
        configs.firstOrNull { it.version == lockedVersion } ?: configs.lastOrNull()
    }

    fun getLatestResConfig(resId: String): ResConfig? = locked { readConfigs(resId).lastOrNull() }

    fun getSpecificResConfig(resId: String, taskId: Long): ResConfig? = locked { readConfigs(resId).lastOrNull { it.taskId == taskId } }

    fun getSpecificVersion(resId: String, version: Int): ResConfig? = locked { readConfigs(resId).lastOrNull { it.version == version } }

    /** Saves config as the latest version; versions that are neither latest nor locked go, with their files. */
    fun saveResConfig(config: ResConfig) = locked {
        val configs = readConfigs(config.id)
        val lockedVersion = lockedVersion(config.id)
        val kept = mutableListOf<ResConfig>()
        for (old in configs) {
            if (old.version == config.version) {
                if (old.local != config.local) deleteFiles(old)
            } else if (old.version == lockedVersion) {
                kept.add(old)
            } else {
                deleteFiles(old)
            }
        }
        kept.add(config)
        writeConfigs(config.id, kept)
    }

    fun lockResVersion(resId: String) = locked {
        readConfigs(resId).lastOrNull()?.let { getConfigStorageDelegate().putString(lockKey(resId), it.version.toString()) }
        Unit
    }

    /** Unlocks the version in use; it goes, with its files, when a later one is kept. */
    fun unlockResVersion(resId: String) = locked {
        getConfigStorageDelegate().remove(lockKey(resId))
        val configs = readConfigs(resId)
        if (configs.size > 1) {
            configs.dropLast(1).forEach { deleteFiles(it) }
            writeConfigs(resId, configs.takeLast(1))
        }
    }

    /** Drops the resource (delivered config deleted), unless its version is locked in use. */
    fun tryDeleteResConfig(resId: String) = locked {
        if (lockedVersion(resId) != null) {
            LogDebug.i(TAG, "tryDeleteResConfig $resId: version locked, kept")
        } else {
            readConfigs(resId).forEach { deleteFiles(it) }
            writeConfigs(resId, emptyList())
        }
    }

    /** Drops res's version with its files; false when it is not kept here or is locked in use. */
    fun tryDeleteRes(res: IRes): Boolean = locked {
        val config = res as? ResConfig
        val configs = if (config == null) mutableListOf() else readConfigs(config.id)
        val target = configs.firstOrNull { it.version == config?.version && it.local == config.local }
        if (config == null || target == null || lockedVersion(config.id) == target.version) {
            false
        } else {
            deleteFiles(target)
            configs.remove(target)
            writeConfigs(config.id, configs)
            true
        }
    }

    /** Drops every version of the resource; with delay its files go on the next start instead of now. */
    fun deleteRes(resId: String, delay: Boolean = false) = locked {
        readConfigs(resId).forEach { deleteFiles(it, delay) }
        writeConfigs(resId, emptyList())
        getConfigStorageDelegate().remove(lockKey(resId))
    }

    fun deleteSpecificTaskRes(resId: String, taskId: Long) = locked {
        val configs = readConfigs(resId)
        val (removed, kept) = configs.partition { it.taskId == taskId }
        removed.forEach { deleteFiles(it) }
        writeConfigs(resId, kept)
        if (removed.any { it.version == lockedVersion(resId) }) {
            getConfigStorageDelegate().remove(lockKey(resId))
        }
    }

    fun deleteAllRes() = locked {
        val storage = getConfigStorageDelegate()
        (storage.allKeys() ?: emptyArray())
            .filter { it.startsWith("res:$prefix") }
            .map { it.removePrefix("res:$prefix") }
            .forEach { resId ->
                readConfigs(resId).forEach { deleteFiles(it) }
                writeConfigs(resId, emptyList())
                storage.remove(lockKey(resId))
            }
    }

    companion object {
        private const val TAG = "LocalResConfigManager"
        private val LOCK = Any()
    }
}
