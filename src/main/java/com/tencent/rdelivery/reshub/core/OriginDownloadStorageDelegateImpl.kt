/*
 * Names downloaded files by the last path segment of their URL.
 */
package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.reshub.api.IPathParams

class OriginDownloadStorageDelegateImpl : DefaultDownloadStorageDelegateImpl() {

    /**
     * 使用原始的URL作为path
     */
    override fun IPathParams.buildFilePath(
        dir: String,
        fileExtension: String
    ): String {
        // E.g. ".../res/a.zip?v=2" loses its query and yields "a.zip"; fileExtension is not used.
        return getFilePath(dir, pathDownloadUrl.substringBefore('?').substringAfterLast('/'))
    }
}
