/*
 * Response giving the username, institution, server, course type and date of the last login.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;

public class SUserLastLoginInfoResponse extends BaseResponse {
    public String username;
    public String instId;
    public String serverId;
    public String lastLoginDate;
    public String courseType;
}
