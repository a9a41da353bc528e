/*
 * Response whose payload is the public list of Module entries.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.List;

public class WebViewPackageResponse extends ServiceResponse {
    public List<Module> modules;
}
