/*
 * Response that adds one SAgcContent field, content, to the shared ServiceResponse fields.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class AgcResponse extends ServiceResponse {

    public SAgcContent content;
}
