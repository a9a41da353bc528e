/*
 * Service response whose only added field is the activeCodes string array; NgCodeResponse extends
 * it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class RazResponse extends ServiceResponse {
    public String[] activeCodes;
}
