/*
 * Response whose data field holds a list of SEnrollSource entries, null until assigned.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.List;

public class EnrollSourceResponse extends ServiceResponse {

    public List<SEnrollSource> data;
}
