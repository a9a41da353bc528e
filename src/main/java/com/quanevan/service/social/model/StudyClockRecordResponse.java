/*
 * Study check-in summary: monthly duration and days, total check-ins and lessons, this month's
 * check-in dates as strings, and today's data.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class StudyClockRecordResponse extends BaseResponse {

    public int learnTimeDur;    // 本月学习总时长
    public int learnDays;       // 本月学习天数
    public int totalAgcNum;     // 总打卡数
    public int totalLessons;    // 总课程
    public String[] dates;      // 本月打卡日期

    public SToday today;        // 今日学习信息
}
