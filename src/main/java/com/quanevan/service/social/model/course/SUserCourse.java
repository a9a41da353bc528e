/*
 * Per-user class totals: duration, class and consumed periods, attendance text, and the exceeded
 * time both in milliseconds and as periods.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.user.model.SUser;

import java.math.BigDecimal;

/**
 * 学生、老师上课的总信息，主要用于统计
 */

public class SUserCourse {

    public SUser user;

    public double classDuration;

    public BigDecimal classPeriod;

    public BigDecimal consuming;

    public String attendance;


    public boolean hasCall;

    //超课的时间，毫秒为单位
    public double exceedPeriodDuration;
    //超课的时间，转化为课时
    public BigDecimal exceedPeriod;


}
