/*
 * Wraps one EvaluateRecord, fixed at construction, as an argument object.
 */
package com.quanevan.service.media.model.evaluate;

public class EvaluateRecordArgu {
    private EvaluateRecord evaluateRecord;

    public EvaluateRecordArgu(EvaluateRecord evaluateRecord) {
        this.evaluateRecord = evaluateRecord;
    }
}
