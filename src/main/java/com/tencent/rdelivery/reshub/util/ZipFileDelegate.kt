package com.tencent.rdelivery.reshub.util

import com.tencent.raft.standard.file.IRFile
import com.tencent.rdelivery.reshub.LogDebug
import java.io.File
import java.util.zip.ZipFile

/**
 * The hubs' default file delegate: unzips zip archives. An entry whose path would leave the destination is
 * refused. Password-protected archives are not supported. Returns 0 on success, -1 on failure.
 */
class ZipFileDelegate : IRFile {
    override fun unzipFileAtPath(path: String, destination: String, overwrite: Boolean, password: String): Int {
        if (password.isNotEmpty()) return -1
        return try {
            val destDir = File(destination)
            val destPath = destDir.canonicalPath + File.separator
            ZipFile(path).use { zip ->
                for (entry in zip.entries()) {
                    val out = File(destDir, entry.name)
                    if (!out.canonicalPath.startsWith(destPath)) return -1
                    if (entry.isDirectory) {
                        out.mkdirs()
                        continue
                    }
                    if (out.exists() && !overwrite) continue
                    out.parentFile?.mkdirs()
                    zip.getInputStream(entry).use { input -> out.outputStream().use { input.copyTo(it) } }
                }
            }
            0
        } catch (e: Exception) {
            LogDebug.e("ZipFileDelegate", "unzip $path failed", e)
            -1
        }
    }
}
