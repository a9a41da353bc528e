/*
 * Login request argument built from a key and, optionally, a server; industryType defaults to All
 * in both constructors, and the one-argument form leaves server null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eIndustryType;

public class LoginArgu {
    private String key;
    private String industryType = eIndustryType.All.toString();
    private String server;

    public LoginArgu(String key) {
        this.key = key;
    }

    public LoginArgu(String key, String server) {

        this.key = key;
        this.server = server;
    }
}
