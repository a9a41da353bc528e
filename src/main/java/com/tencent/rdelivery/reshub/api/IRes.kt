package com.tencent.rdelivery.reshub.api

/**
 * A resource on the device: localPath is its file, or the folder it was unzipped into.
 */
interface IRes {
    val localPath: String
}
