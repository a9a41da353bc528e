package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.reshub.api.IPathParams
import java.io.File

/**
 * Names the file a resource is downloaded to, inside the folder of its version: "res" plus the URL's
 * extension.
 */
open class DefaultDownloadStorageDelegateImpl {

    open fun IPathParams.buildFilePath(dir: String, fileExtension: String): String =
        getFilePath(dir, "res$fileExtension")

    fun getFilePath(dir: String, fileName: String): String = File(dir, fileName).path
}
