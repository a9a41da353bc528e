// Stands for: iFlytek MSC speech SDK (com.iflytek.cloud.UnderstanderResult): the result text the service returned.
package com.iflytek.cloud;

public class UnderstanderResult {
    private final String resultString;

    public UnderstanderResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
