/*
 * Response with public fields for one SArrangedCourse, a list of SArrangedCourse and an int total.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

/**
 * 学生的课程 序列化类
 */
public class ArrangedCourseResponse extends BaseResponse {
    public SArrangedCourse course;
    public List<SArrangedCourse> courses;


    public int total;

}
