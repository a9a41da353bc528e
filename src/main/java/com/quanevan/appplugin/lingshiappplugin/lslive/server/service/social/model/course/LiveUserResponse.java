/*
 * Service response that carries one online live user, the SLiveOnlineUser, on top of the shared
 * ServiceResponse fields.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

/**
 * 课程召集用户信息
 */

public class LiveUserResponse extends ServiceResponse {
    public SLiveOnlineUser liveOnlineUser;
}
