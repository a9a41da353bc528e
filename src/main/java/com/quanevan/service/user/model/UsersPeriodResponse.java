/*
 * Response listing SUserClassPeriod records, together with count, total and startPos integers and
 * per-status tallies: activated, expired, unactivated, transferred, trialing, auditioned and
 * transferred by admin.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class UsersPeriodResponse extends BaseResponse {
    public int count;
    public int total;
    public int startPos;
    public int activated;
    public int expired;
    public int unactivated;
    public int transferred;
    public int trialing;
    public int auditioned;
    public int transferredByAdmin;
    public List<SUserClassPeriod> userClassPeriods;
}
