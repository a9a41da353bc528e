/*
 * Logout details sent as a request body: SimpleRequest.createRequest passes an instance to Gson,
 * so the field names index and status become the JSON keys.
 */
package com.quanevan.tyty.inst.ui.realdialogue.model.match.entity;

public class LogoutArgu {
    public enum eLogStatus{
        logout_of_talk,
        logout_of_wait,
        logout_of_timeout
    }

    private int index;
    private eLogStatus status;

    public int getIndex() {
        return index;
    }

    public eLogStatus getStatus() {
        return status;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStatus(eLogStatus status) {
        this.status = status;
    }
}
