package com.quanevan.service.order.model;

public enum eOrderSourceType {
    app,
    oss,
    applet,
    other;



    public static boolean isFilter(eOrderSourceType orderSourceType) {
        return false;

    }
}
