/*
 * Keeps a session id and turns it into a Retry frame with that id in the header and an empty body.
 */
package com.quanevan.tyty.inst.ui.realdialogue.model.match.entity;

public class RetryRequest extends SimpleRequest{

    private String mSessionId;
    public RetryRequest (String sessionId) {
        mSessionId = sessionId;
    }

    public String createRequest() {
        return SimpleRequest.createRequest(eSocketType.Retry, mSessionId);
    }

}
