/*
 * Response wrapping a single SCourseBookRecord under the name progress, rather than a list of
 * records.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class CourseLessonRecordResponse extends ServiceResponse {
    public SCourseBookRecord progress;
}
