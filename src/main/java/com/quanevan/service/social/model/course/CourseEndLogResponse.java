/*
 * Response holding SCourseEndLog entries in the public infoList field.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class CourseEndLogResponse extends BaseResponse {
    public List<SCourseEndLog> infoList;
}
