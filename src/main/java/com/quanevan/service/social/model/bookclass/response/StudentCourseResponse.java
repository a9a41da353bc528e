/*
 * Response for a list of StudentCourseBean items plus int total and count fields, each with plain
 * accessors.
 */
package com.quanevan.service.social.model.bookclass.response;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.bookclass.StudentCourseBean;

import java.util.List;

/**
 * 查询学生课程相关序列化类
 */
public class StudentCourseResponse extends BaseResponse {


    /**
     * total and count default to 0 and are never derived from the list in this class.
     */
    private int total;
    private int count;
    /**
     * The setter stores the caller's list reference, so later edits to that list show up here.
     */
    private List<StudentCourseBean> courses;

    public int getCount() {
        return count;
    }

    public List<StudentCourseBean> getCourses() {
        return courses;
    }

    public int getTotal() {
        return total;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCourses(List<StudentCourseBean> courses) {
        this.courses = courses;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
