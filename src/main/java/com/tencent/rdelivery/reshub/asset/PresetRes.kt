package com.tencent.rdelivery.reshub.asset

import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.core.AppInfo
import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.core.doUnzipWithDefault
import com.tencent.rdelivery.reshub.core.shouldUnzip
import com.tencent.rdelivery.reshub.deleteResFile
import com.tencent.rdelivery.reshub.local.LocalResConfigManager
import org.json.JSONArray
import java.io.File

/**
 * Resources shipped in the app's assets: under the preset base path, "res_config.json" (a JSON array of
 * resource configs) and each resource's file, named resId plus its URL's extension. A preset resource is
 * copied out (and unzipped) when the device has no usable version of it as new as the preset one.
 */
class PresetRes(
    private val appInfo: AppInfo,
    private val localResConfigManager: LocalResConfigManager,
    private val skipIntegrityCheck: Boolean
) {
    @Volatile
    private var configs: Map<String, ResConfig>? = null

    private fun basePath(): String = ResHubCenter.presetResConfigDelegate.getPresetResAssetBasePath(appInfo)

    private fun presetConfigs(): Map<String, ResConfig> {
        configs?.let { return it }
        synchronized(this) {
            configs?.let { return it }
            val result = LinkedHashMap<String, ResConfig>()
            try {
                val text = ResHubCenter.context.assets.open(basePath() + CONFIG_FILE).bufferedReader().use { it.readText() }
                val array = JSONArray(text)
                for (i in 0 until array.length()) {
                    val config = ResConfig.fromJson(array.getJSONObject(i))
                    if (config.id.isNotEmpty()) result[config.id] = config
                }
                ResHubCenter.presetResConfigDelegate.processPresetResConfigs(appInfo, result)
            } catch (e: Exception) {
                // no preset resources for this app
            }
            configs = result
            return result
        }
    }

    fun getPresetRes(resId: String): ResConfig? = presetConfigs()[resId]?.copy()

    /** Copies the preset resource to the device when that gives a newer usable version. */
    fun prepareRes(resId: String) {
        val preset = getPresetRes(resId) ?: return
        synchronized(this) {
            val local = localResConfigManager.getLatestResConfig(resId)
            if (local != null && local.version >= preset.version && local.checkResFileValid(appInfo)) {
                return
            }
            val dir = ResHubCenter.getResDir(appInfo, resId, preset.version)
            dir.mkdirs()
            val file = File(dir, "preset" + preset.fileExtension)
            try {
                ResHubCenter.context.assets.open(basePath() + resId + preset.fileExtension).use { input ->
                    file.outputStream().use { input.copyTo(it) }
                }
            } catch (e: Exception) {
                LogDebug.e(TAG, "copy preset $resId failed", e)
                return
            }
            preset.local = file.path
            if (shouldUnzip(appInfo, preset)) {
                val dest = File(dir, "preset_unzip").path
                if (doUnzipWithDefault(file.path, dest) != 0) {
                    dest.deleteResFile()
                    return
                }
                preset.originLocal = file.path
                preset.local = dest
            }
            if (!skipIntegrityCheck && !preset.checkResFileValid(appInfo)) {
                LogDebug.w(TAG, "preset $resId does not match its config")
                preset.local.deleteResFile()
                preset.originLocal.deleteResFile()
                return
            }
            localResConfigManager.saveResConfig(preset)
        }
    }

    companion object {
        private const val TAG = "PresetRes"
        private const val CONFIG_FILE = "res_config.json"
    }
}
