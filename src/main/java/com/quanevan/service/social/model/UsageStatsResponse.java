/*
 * Response holding six SUsageStat snapshots: today, this and last week, this and last month, and
 * the total.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class UsageStatsResponse extends BaseResponse {

    public SUsageStat thisMonth;
    public SUsageStat thisWeek;
    public SUsageStat today;
    public SUsageStat total;
    public SUsageStat lastMonth;
    public SUsageStat lastWeek;

}
