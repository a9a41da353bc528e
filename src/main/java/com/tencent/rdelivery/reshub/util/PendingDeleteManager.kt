package com.tencent.rdelivery.reshub.util

import com.tencent.rdelivery.reshub.core.getConfigStorageDelegate
import com.tencent.rdelivery.reshub.deleteResFile
import org.json.JSONArray

/**
 * Files whose deletion was put off (ResHub.deleteResWithDelayOption) until the next start, kept in the
 * config storage.
 */
object PendingDeleteManager {
    private const val KEY = "pending_delete"

    private fun read(): MutableList<String> {
        val text = getConfigStorageDelegate().getString(KEY, null) ?: return mutableListOf()
        return try {
            val array = JSONArray(text)
            MutableList(array.length()) { array.getString(it) }
        } catch (e: Exception) {
            mutableListOf()
        }
    }

    @Synchronized
    fun add(path: String) {
        if (path.isEmpty()) return
        val paths = read()
        if (path !in paths) {
            paths.add(path)
            getConfigStorageDelegate().putString(KEY, JSONArray(paths).toString())
        }
    }

    /** Deletes the files put off; run when ResHubCenter starts. */
    @Synchronized
    fun deletePending() {
        read().forEach { it.deleteResFile() }
        getConfigStorageDelegate().remove(KEY)
    }

    /** Forgets the files put off. */
    @Synchronized
    fun clearAll() {
        getConfigStorageDelegate().remove(KEY)
    }
}
