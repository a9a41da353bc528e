/*
 * Response model carrying a single arranged-course record in a public field.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

/**
 * 最后一次安排课程响应
 */

public class LastArrangedCourseResponse extends BaseResponse {
    public SArrangedCourse arrangedCourse;
}
