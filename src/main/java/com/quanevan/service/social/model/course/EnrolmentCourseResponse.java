/*
 * Paged response for enrolled course hours. startPos, total and count describe the page, and two
 * BigDecimal sums come with the list of CourseTimesItem entries.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

public class EnrolmentCourseResponse extends BaseResponse {
    public int startPos;
    public int total;
    public int count;

    /**
     * 可用课时合计
     */
    public BigDecimal availableClassPeriodTotal;
    public BigDecimal expensesPriceTotal;
    public List<CourseTimesItem> courseTimesDTOS;
}
