package com.quanevan.service.social.model;

public class gson_WechatProgSchemeUrlArgu {
    public String environment;
    public String appId;
    public String path;
    public String scheme;
    public String query;

    public gson_WechatProgSchemeUrlArgu(String environment, String appId, String path, String scheme, String query) {
        this.environment = environment;
        this.appId = appId;
        this.path = path;
        this.scheme = scheme;
        this.query = query;
    }
}
