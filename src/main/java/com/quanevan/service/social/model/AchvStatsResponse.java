/*
 * Response with one SAchvStat per time window, from today and yesterday through week, month and
 * total.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class AchvStatsResponse extends BaseResponse {

    public SAchvStat lastMonth;
    public SAchvStat lastWeek;
    public SAchvStat thisMonth;
    public SAchvStat thisWeek;
    public SAchvStat today;
    public SAchvStat total;
    public SAchvStat yesterday;
}
