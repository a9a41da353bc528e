/*
 * Extends the base response with one EvaluateRecord, which this class exposes only through a
 * getter.
 */
package com.quanevan.service.media.model.evaluate;

import com.quanevan.service.common.BaseResponse;

public class EvaluateRecordResponse extends BaseResponse {
    private EvaluateRecord evaluateRecord;

    public EvaluateRecord getEvaluateRecord() {
        return evaluateRecord;
    }
}
