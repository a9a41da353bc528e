/*
 * Response model whose public list carries the SUserCourse entries returned for a request.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class CourseUsersResponse extends BaseResponse {
    public List<SUserCourse> courseUsers;
}
