package com.quanevan.tyty.inst.ui.realdialogue.model.match.entity;

import java.util.List;

/**
 * The server found the partner(s) the user is matched with.
 */
public class FindPeerResponse {
    public ResponseHeader header;
    public Body body;

    public static class Body extends ResponseBaseBody {
        public List<MatchUser> matchUsers;
    }

    public static class MatchUser {
        public String uid;
        public String hxUsername;
        public String nickname;
        public String photourl;
    }
}
