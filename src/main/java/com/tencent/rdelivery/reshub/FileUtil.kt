package com.tencent.rdelivery.reshub

import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import java.util.zip.CRC32

/**
 * File checks of downloaded and unzipped resources.
 */
object FileUtil {
    /**
     * The file at path exists and, when validate is set, matches every given check: size (if above 0), md5
     * (if not empty) and crc32 (if not 0).
     */
    fun checkFileValid(path: String?, crc32: Long, md5: String?, size: Long, validate: Boolean): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        if (!file.isFile) return false
        if (!validate) return true
        if (size > 0 && file.length() != size) return false
        if (!md5.isNullOrEmpty() && !md5.equals(md5(file), ignoreCase = true)) return false
        if (crc32 != 0L && crc32 != crc32(file)) return false
        return true
    }

    fun md5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        FileInputStream(file).use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    fun crc32(file: File): Long {
        val crc = CRC32()
        FileInputStream(file).use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                crc.update(buffer, 0, n)
            }
        }
        return crc.value
    }
}

/**
 * The files unzipped into folder are those listed in innerMd5 / innerCrc32 (JSON objects: path inside the
 * archive to checksum): each listed file is there and, when validate is set, has its checksums. With
 * isCheckParentFolder the folder itself must exist and hold something, which is all that is checked when
 * neither list is given.
 */
fun checkUnzipFilesValid(
    innerCrc32: String?,
    innerMd5: String?,
    folder: String?,
    isCheckParentFolder: Boolean,
    validateResFile: Boolean
): Boolean {
    if (folder.isNullOrEmpty()) return false
    val dir = File(folder)
    if (isCheckParentFolder && (!dir.isDirectory || dir.list().isNullOrEmpty())) return false
    val md5s = parseChecksums(innerMd5) ?: return false
    val crcs = parseChecksums(innerCrc32) ?: return false
    for (path in md5s.keys + crcs.keys) {
        val crc = crcs[path]?.toLongOrNull() ?: 0L
        if (!FileUtil.checkFileValid(File(dir, path).path, crc, md5s[path], 0, validateResFile)) return false
    }
    return true
}

/** null when the text is not a JSON object; empty text is an empty list. */
private fun parseChecksums(text: String?): Map<String, String>? {
    if (text.isNullOrEmpty()) return emptyMap()
    return try {
        val json = JSONObject(text)
        json.keys().asSequence().associateWith { json.getString(it) }
    } catch (e: Exception) {
        null
    }
}

/**
 * Deletes the file or folder at this path, if there is one.
 */
fun String?.deleteResFile() {
    if (this.isNullOrEmpty()) return
    File(this).deleteRecursively()
}

/**
 * A res id names files and storage keys, so it must be a plain name: not blank, no path separator, not "."
 * or "..".
 */
fun isInvalidResId(resId: String): Boolean =
    resId.isBlank() || resId.contains('/') || resId.contains('\\') || resId == "." || resId == ".."
