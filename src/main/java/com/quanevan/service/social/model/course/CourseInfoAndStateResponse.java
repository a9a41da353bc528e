/*
 * Response listing SCourseInfoAndState entries in the public courses field.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class CourseInfoAndStateResponse extends BaseResponse {
    public List<SCourseInfoAndState> courses;

}
