package com.quanevan.service.user.model;

import com.quanevan.common.app.eIndustryType;

/**
 * The fields are private and have no accessors, so only the constructors set them.
 */
public class LoginArgu {
    /**
     * 16位随机字符串
     */
    private String key;

    /**
     * 服务器加密串
     */
    private String server;

    /**
     * 登录时候判断使用的产品线，发送登录,会去正确匹配对应的
     */
    private String industryType;


    /**
     * Both constructors set industryType to the text of eIndustryType.All. This one also sets
     * server.
     */
    public LoginArgu(String key, String server) {
        this.key = key;
        this.server = server;
        this.industryType = eIndustryType.All.toString();
    }

    /**
     * Leaves server null.
     */
    public LoginArgu(String key) {
        this.key = key;
        this.industryType = eIndustryType.All.toString();
    }
}
