/*
 * Response holding a list of Integer days in the public days field.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class CourseLectureIndexHasBooksResponse extends BaseResponse {
    public List<Integer> days;
}
