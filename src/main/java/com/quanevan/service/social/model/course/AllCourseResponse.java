/*
 * Response for a page of SRemarkTemplate.CoursesBean items, with total, count, startPos and
 * hasNext as public fields.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class AllCourseResponse extends BaseResponse {


    public int total;
    public int count;
    public List<SRemarkTemplate.CoursesBean> courses;
    public int startPos;
    public boolean hasNext;


}
