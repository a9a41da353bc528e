/*
 * Response carrying a single courseware group in one public field.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class CoursewareGroupResponse extends BaseResponse {
    public SCoursewareGroup coursewareGroup;
}
