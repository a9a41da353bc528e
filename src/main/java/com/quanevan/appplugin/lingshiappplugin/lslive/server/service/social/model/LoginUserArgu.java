package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

/**
 * The login argument GsonLoginUserArgu wraps.
 */
public class LoginUserArgu {
}
