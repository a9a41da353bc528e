/*
 * Response with a page of SUserPeriod entries, its startPos and count, and the boolean
 * instUserPeriodNotZero.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class UserPeriodsResponse extends BaseResponse {
    public int startPos;
    public int count;
    public List<SUserPeriod> userPeriods;
    public boolean instUserPeriodNotZero;
}
