/*
 * Service response listing language packages, each describing one downloadable pack with its
 * version and checksum.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.List;

public class LanguagePackResponse extends ServiceResponse {
    public List<LanguagePackge> packages;
}
