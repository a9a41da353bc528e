package com.quanevan.service.social.model;

public class gson_ParentQrCodeArgu {
    public String instCode;
    public String serverId;
    public String page;
    public String instId;
    public Data data;

    public gson_ParentQrCodeArgu(String instCode, String serverId, String page, String instId, Data data) {
        this.instCode = instCode;
        this.serverId = serverId;
        this.page = page;
        this.instId = instId;
        this.data = data;
    }

    /**
     * Static, so a Data can be built without an outer instance before the constructor is called,
     * since the constructor requires one.
     */
    public static class Data {
        public String shareUserId;
        public String token;
        public String source;
    }
}
