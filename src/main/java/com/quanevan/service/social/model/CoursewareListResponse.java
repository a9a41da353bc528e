/*
 * Response carrying a list of coursewares in one public field.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class CoursewareListResponse extends BaseResponse{
    public List<SCoursewares> coursewares;
}
