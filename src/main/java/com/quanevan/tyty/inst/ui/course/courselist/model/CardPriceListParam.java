/*
 * Serializable holder for a course card price list, set once in the constructor and returned
 * unchanged by its getter.
 */
package com.quanevan.tyty.inst.ui.course.courselist.model;

import com.quanevan.service.social.model.course.CourseCardPriceBean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程卡计费列表
 **/
public class CardPriceListParam implements Serializable {
    private List<CourseCardPriceBean> coursePrices;

    public CardPriceListParam(List<CourseCardPriceBean> coursePrices) {
        this.coursePrices = coursePrices;
    }

    public List<CourseCardPriceBean> getCoursePrices() {
        return coursePrices;
    }
}
