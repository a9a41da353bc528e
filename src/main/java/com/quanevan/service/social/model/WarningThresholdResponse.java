/*
 * Warning threshold settings, each kept as a string: remaining days, class hour and three warn
 * values.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class WarningThresholdResponse extends BaseResponse {
    public String remainDays;
    public String classHour;
    public String coursePeriodWarnValue;
    public String courseDayWarnValue;
    public String courseCardPeriodWarnValue;
}
