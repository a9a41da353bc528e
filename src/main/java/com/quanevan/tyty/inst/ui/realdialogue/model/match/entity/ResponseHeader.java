package com.quanevan.tyty.inst.ui.realdialogue.model.match.entity;

/**
 * The header of a frame the matching server sends: st is the request kind it answers (or, for a
 * frame the server sends on its own, the kind of event), rt tells the replies to a start apart
 * (Heartbeat while waiting, FindPeer when a partner is found, Join when both may enter the chat).
 */
public class ResponseHeader {
    public static final String HEARTBEAT = "Heartbeat";
    public static final String FIND_PEER = "FindPeer";
    public static final String JOIN = "Join";

    public eSocketType st;
    public String rt;
    public String sessionId;
}
