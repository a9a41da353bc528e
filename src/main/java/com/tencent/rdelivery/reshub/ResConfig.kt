package com.tencent.rdelivery.reshub

import com.tencent.rdelivery.reshub.api.IAppInfo
import com.tencent.rdelivery.reshub.api.IPathParams
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.core.shouldUnzip
import org.json.JSONArray
import org.json.JSONObject

/**
 * The config of one resource version, as delivered (JSON) and as kept on the device. md5, crc32 and size
 * describe the downloaded file; innerMd5 and innerCrc32 (JSON objects: path in the archive to checksum) the
 * files of an archive. local is the resource on the device: the file, or the folder an archive was unzipped
 * into (originLocal is then the archive).
 */
class ResConfig : IRes, IPathParams {
    var id: String = ""
    var version: Int = 0
    var taskId: Long = 0
    var downloadUrl: String = ""
    var md5: String = ""
    var crc32: Long = 0
    var size: Long = 0
    var innerMd5: String = ""
    var innerCrc32: String = ""
    var noNeedUnZip: Int = 0
    var downloadOrder: Long = 0
    var allowAssetDowngrade: Int = 0
    var app_min_ver: String = ""
    var app_max_ver: String = ""
    var close: Int = 0
    var preload: Int = 0
    var sceneIds: List<Long> = emptyList()
    var fileExtra: String = ""
    var local: String = ""
    var originLocal: String = ""

    override val localPath: String
        get() = local

    override val pathDownloadUrl: String
        get() = downloadUrl

    /** Extension of the download URL's file (".zip"), or "" when it has none. */
    val fileExtension: String
        get() {
            val name = downloadUrl.substringBefore('?').substringBefore('#').substringAfterLast('/')
            val dot = name.lastIndexOf('.')
            return if (dot > 0) name.substring(dot) else ""
        }

    /** Whether the files at local are this version's: the unzipped files, or the single file. */
    fun checkResFileValid(appInfo: IAppInfo): Boolean = if (shouldUnzip(appInfo, this)) {
        checkUnzipFilesValid(innerCrc32, innerMd5, local, isCheckParentFolder = true, validateResFile = true)
    } else {
        FileUtil.checkFileValid(local, crc32, md5, size, true)
    }

    fun copy(): ResConfig = fromJson(toJson())

    fun toJson(): JSONObject = JSONObject()
        .put("id", id)
        .put("version", version)
        .put("task_id", taskId)
        .put("download_url", downloadUrl)
        .put("md5", md5)
        .put("crc32", crc32)
        .put("size", size)
        .put("inner_md5", innerMd5)
        .put("inner_crc32", innerCrc32)
        .put("no_need_unzip", noNeedUnZip)
        .put("download_order", downloadOrder)
        .put("allow_asset_downgrade", allowAssetDowngrade)
        .put("app_min_ver", app_min_ver)
        .put("app_max_ver", app_max_ver)
        .put("close", close)
        .put("preload", preload)
        .put("scene_ids", JSONArray(sceneIds))
        .put("file_extra", fileExtra)
        .put("local", local)
        .put("origin_local", originLocal)

    override fun toString(): String = "ResConfig(id=$id, version=$version, taskId=$taskId, local=$local)"

    companion object {
        fun fromJson(json: JSONObject): ResConfig = ResConfig().apply {
            id = json.optString("id")
            version = json.optInt("version")
            taskId = json.optLong("task_id")
            downloadUrl = json.optString("download_url")
            md5 = json.optString("md5")
            crc32 = json.optLong("crc32")
            size = json.optLong("size")
            innerMd5 = jsonText(json.opt("inner_md5"))
            innerCrc32 = jsonText(json.opt("inner_crc32"))
            noNeedUnZip = json.optInt("no_need_unzip")
            downloadOrder = json.optLong("download_order")
            allowAssetDowngrade = json.optInt("allow_asset_downgrade")
            app_min_ver = json.optString("app_min_ver")
            app_max_ver = json.optString("app_max_ver")
            close = json.optInt("close")
            preload = json.optInt("preload")
            sceneIds = json.optJSONArray("scene_ids")?.let { a -> (0 until a.length()).map { a.getLong(it) } } ?: emptyList()
            fileExtra = jsonText(json.opt("file_extra"))
            local = json.optString("local")
            originLocal = json.optString("origin_local")
        }

        /** An inner checksum map may come as a JSON object or as its text. */
        private fun jsonText(value: Any?): String = when (value) {
            null, JSONObject.NULL -> ""
            else -> value.toString()
        }
    }
}
