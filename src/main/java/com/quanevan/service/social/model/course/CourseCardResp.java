/*
 * Response with a list of course cards and two counts. The class has only getters, so its fields
 * hold their defaults unless filled from outside its methods.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class CourseCardResp extends BaseResponse {

    private int count;
    private List<CourseTimeCard> courseCards;
    private int total;


    public int getCount() {
        return count;
    }

    public List<CourseTimeCard> getCourseCards() {
        return courseCards;
    }

    public int getTotal() {
        return total;
    }
}
