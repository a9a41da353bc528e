// Stand-in for the COS SDK's client-side error (the request could not be made or sent).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message) {
        super(message);
    }
}
