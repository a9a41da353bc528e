package com.quanevan.tyty.inst.ui.realdialogue.model.match.entity;

import com.quanevan.service.ai.model.SScenario;

/**
 * The server lets both partners enter the chat: the scenario they act and this user's role in it.
 */
public class MatchJoinResponse {
    public ResponseHeader header;
    public Body body;

    public static class Body extends ResponseBaseBody {
        public SScenario scenario;
        public String role;
    }
}
