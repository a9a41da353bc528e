/*
 * Response wrapping one SCoursewareGroup; the coursewareGroup field stays null unless set.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class CoursewareGroupResponse extends ServiceResponse {
    public SCoursewareGroup coursewareGroup;
}
