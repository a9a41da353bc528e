package com.tencent.rdelivery.businessreport

interface BusinessReportResultListener {
    fun onFail(err: Int, reason: String)

    /** The server may send back a new batch size and sampling rates (event name to N, keeping 1 in N). */
    fun onSuccess(code: Int?, maxBatchSize: Int?, samplingConfig: Map<String, String>?)
}
