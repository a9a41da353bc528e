/*
 * Service response whose only payload is a single user record.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class GetUserResponse extends ServiceResponse {

    public SUser user;
}
