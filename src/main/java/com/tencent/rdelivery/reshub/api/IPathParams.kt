package com.tencent.rdelivery.reshub.api

/**
 * What a download storage delegate needs to name the downloaded file.
 */
interface IPathParams {
    val pathDownloadUrl: String
}
