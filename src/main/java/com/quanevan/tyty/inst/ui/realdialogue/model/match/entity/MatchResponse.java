package com.quanevan.tyty.inst.ui.realdialogue.model.match.entity;

/**
 * The server's heartbeat while the user waits for a partner: it names the waiting session.
 */
public class MatchResponse {
    public ResponseHeader header;
    public Body body;

    public static class Body extends ResponseBaseBody {
        public String sessionId;
    }
}
