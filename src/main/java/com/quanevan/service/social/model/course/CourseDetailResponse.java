/*
 * Response carrying one SCourseDetail in the public courseDetail field.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

public class CourseDetailResponse extends BaseResponse {

    public SCourseDetail courseDetail;

}
