package com.tencent.rdelivery.reshub.api

interface IBatchCallback {
    /** Called once every resource of the batch has finished. */
    fun onComplete(allSuccess: Boolean, resMap: Map<String, IRes>, errorMap: Map<String, IResLoadError>)

    /** completeCount of totalCount resources have finished; progress is the mean progress of all. */
    fun onProgress(completeCount: Int, totalCount: Int, progress: Float)
}
