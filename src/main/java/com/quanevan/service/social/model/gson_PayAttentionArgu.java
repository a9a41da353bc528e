package com.quanevan.service.social.model;

public class gson_PayAttentionArgu {
    public String unionId;
    public String appId;
    public String openDeviceCode;

    public gson_PayAttentionArgu(String unionId, String appId, String openDeviceCode) {
        this.unionId = unionId;
        this.appId = appId;
        this.openDeviceCode = openDeviceCode;
    }
}
