/*
 * Identifies a target service by domain and server id, and is built only through the getInstance
 * factories.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model;

import android.text.TextUtils;

import java.io.Serializable;

public class ServiceParam implements Serializable {
    public String domain;
    public String serverId;
    private boolean isDefaultService;

    private ServiceParam(String _serverId) {
        serverId = _serverId;
        isDefaultService = true;
    }

    public boolean isDefaultParam() {
        return isDefaultService;
    }

    /**
     * Creates a default param with a null domain, so isInvalid returns true until domain is
     * assigned.
     */
    public static ServiceParam getInstance(String serverId) {
        return new ServiceParam(serverId);
    }

    public boolean isInvalid() {
        return TextUtils.isEmpty(this.domain) || TextUtils.isEmpty(this.serverId);
    }


    /**
     * Two-argument params leave isDefaultService false; for example, getInstance("d", null) is
     * still invalid because serverId is empty.
     */
    public static ServiceParam getInstance(String domain, String serverId) {
        return new ServiceParam(domain, serverId);
    }

    private ServiceParam(String domain, String serverId) {
        this.domain = domain;
        this.serverId = serverId;
    }
}
