/*
 * Page of SUserPeriod users with a record count; the remaining total uses BigDecimal, which keeps
 * fractional values exact.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.user.model.SUserPeriod;

import java.math.BigDecimal;
import java.util.List;

public class UserPeriodListResponse extends BaseResponse {
    public int totalRecord;
    public List<SUserPeriod> users;
    // 剩余总课时点
    public BigDecimal residuePeriodTotal;
}
