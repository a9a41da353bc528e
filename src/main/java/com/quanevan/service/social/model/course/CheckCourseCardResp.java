/*
 * Response giving the remaining and exceeded class periods as text, plus a list of CourseCardOrder
 * items, through getters only.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class CheckCourseCardResp extends BaseResponse {

    /**
     * Both period values are Strings and are never parsed here, so callers must convert them
     * before any arithmetic.
     */
    private String remainClassPeriod;           //剩余课时
    private String exceedClassPeriod;           //超期课时
    private List<CourseCardOrder> orders;       //课包列表

    public String getExceedClassPeriod() {
        return exceedClassPeriod;
    }

    public List<CourseCardOrder> getOrders() {
        return orders;
    }

    public String getRemainClassPeriod() {
        return remainClassPeriod;
    }
}
