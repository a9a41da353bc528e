/*
 * Empty root type that the service paging parameter classes extend.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.param;

public class ParameterBase {
}
