// Stands for: iFlytek MSC speech SDK (com.iflytek.cloud.EvaluatorResult): the result text the service returned.
package com.iflytek.cloud;

public class EvaluatorResult {
    private final String resultString;

    public EvaluatorResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
