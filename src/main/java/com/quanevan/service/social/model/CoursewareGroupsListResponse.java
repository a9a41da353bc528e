/*
 * Response carrying a list of courseware groups in one public field.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class CoursewareGroupsListResponse extends BaseResponse {
    public List<SCoursewareGroup> coursewareGroups;
}
