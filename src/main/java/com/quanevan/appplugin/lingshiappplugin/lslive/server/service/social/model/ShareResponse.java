/*
 * Service response holding a days string and one SShare object, both public and possibly null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

/**
 * 对应后台service
 */
public class ShareResponse extends ServiceResponse {

    public String days;
    public SShare share;

}
