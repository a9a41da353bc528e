// Stands for: iFlytek MSC speech SDK (com.iflytek.cloud.RecognizerResult): the result text the service returned.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
