package com.tencent.rdelivery.reshub.report

/**
 * Stage report info of one stage.
 */
data class StageReportInfo(

    /**
     * The start status for this stage to start report.
     */
    val startStatus: Int,

    /**
     * The end status of this stage.
     */
    val endStatus: Int,

    /**
     * The report key prefix for this stage.
     */
    val reportKeyPrefix: String
)
