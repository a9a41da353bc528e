package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

/**
 * Reply of UserService.getIntroduceInfo (the app's invite-a-friend rules).
 */
public class IntroduceInfoResponse extends ServiceResponse {
}
