/*
 * Response listing SCourseClass entries in the public groups field.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class CourseClassResponse extends BaseResponse {
    public List<SCourseClass> groups;
}
