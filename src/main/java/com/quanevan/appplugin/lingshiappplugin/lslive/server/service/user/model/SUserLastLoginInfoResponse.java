/*
 * Carries the server's last-login record for a user: the login date plus the institution, server,
 * username and course type.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class SUserLastLoginInfoResponse extends ServiceResponse {
    public String lastLoginDate;
    public String instId;
    public String serverId;
    public String username;
    public String courseType;
}
