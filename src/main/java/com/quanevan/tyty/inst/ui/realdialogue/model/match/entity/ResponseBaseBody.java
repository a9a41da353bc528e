package com.quanevan.tyty.inst.ui.realdialogue.model.match.entity;

/**
 * The body every reply of the matching server carries: code 0 is success, otherwise msg says why
 * (-12004 to -12008 are the server's refusals the screens tell apart).
 */
public class ResponseBaseBody {
    public int code;
    public String msg;

    public boolean isSuccess() {
        return code == 0;
    }
}
