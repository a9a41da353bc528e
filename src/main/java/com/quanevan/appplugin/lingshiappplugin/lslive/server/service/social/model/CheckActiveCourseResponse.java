/*
 * Response giving a boolean hasActiveCourse flag and an integer typePrice; unset, they stay false
 * and zero.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class CheckActiveCourseResponse extends ServiceResponse {

    public boolean hasActiveCourse;
    public int typePrice;
}
