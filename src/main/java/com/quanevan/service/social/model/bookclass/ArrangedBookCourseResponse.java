/*
 * Response payload that adds to BaseResponse one arranged course, a list of them and an int total.
 */
package com.quanevan.service.social.model.bookclass;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class ArrangedBookCourseResponse extends BaseResponse {

    public SArrangedBookCourse course;
    public List<SArrangedBookCourse> courses;
    public int total;

}
