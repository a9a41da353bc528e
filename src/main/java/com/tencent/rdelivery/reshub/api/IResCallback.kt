package com.tencent.rdelivery.reshub.api

interface IResCallback {
    /** res is the loaded resource on success; error carries code 0 then. */
    fun onComplete(success: Boolean, res: IRes?, error: IResLoadError)

    /** progress runs from 0 to 1. */
    fun onProgress(progress: Float)
}
