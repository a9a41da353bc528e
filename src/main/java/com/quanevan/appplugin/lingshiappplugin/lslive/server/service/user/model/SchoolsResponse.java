/*
 * Carries the list of schools returned by the server, and is Serializable so it can be kept or
 * passed whole.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.io.Serializable;
import java.util.List;

public class SchoolsResponse extends ServiceResponse implements Serializable {
    public List<SSchool> schoolVos;
}
