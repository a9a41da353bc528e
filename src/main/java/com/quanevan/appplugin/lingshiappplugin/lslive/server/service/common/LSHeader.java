package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common;

/**
 * One request header. The value stays writable, so ServiceRunnable.resetHeader can replace it.
 */
public class LSHeader {
    public String name;
    public String value;

    public LSHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
