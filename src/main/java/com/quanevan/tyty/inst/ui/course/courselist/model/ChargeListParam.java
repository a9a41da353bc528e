/*
 * Serializable holder for a list of CoursePrice, set in the constructor and returned unchanged by
 * its getter.
 */
package com.quanevan.tyty.inst.ui.course.courselist.model;

import com.quanevan.service.social.model.course.CoursePrice;

import java.io.Serializable;
import java.util.List;

/**
 * 收费列表
 **/
public class ChargeListParam implements Serializable {
    private List<CoursePrice> coursePrices;

    public ChargeListParam(List<CoursePrice> coursePrices) {
        this.coursePrices = coursePrices;
    }

    public List<CoursePrice> getCoursePrices() {
        return coursePrices;
    }
}
