/*
 * Builds header-only frames that carry a socket type and a session id, with either an empty body
 * or a LogoutArgu serialized as JSON.
 */
package com.quanevan.tyty.inst.ui.realdialogue.model.match.entity;

public class SimpleRequest {
    public HeaderBase header;

    public static String createRequest(eSocketType eType, String sessionId) {
        SimpleRequest request = new SimpleRequest();
        request.header = new HeaderBase();
        request.header.st = eType;
        request.header.sessionId = sessionId;
        return request.toBundle();
    }

    public String toBundle() {
        // A null header yields an empty string here, while toBundle(Object) still emits both
        // markers around empty header text.
        if (header == null) {
            return "";
        }
        return HeaderBase.toBundle(header, "");
    }

    public String toBundle(Object body) {
        return HeaderBase.toBundle(header, body);
    }

    public static String createRequest(eSocketType eType, String sessionId, LogoutArgu argu) {
        // Without logout details the frame has an empty body.
        if (argu == null) {
            return createRequest(eType, sessionId);
        }

        SimpleRequest request = new SimpleRequest();
        request.header = new HeaderBase();
        request.header.st = eType;
        request.header.sessionId = sessionId;

        return request.toBundle(argu);
    }

}
