/*
 * Usage records for one user, with the read day and read date kept as strings.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class UserRecordResponse extends BaseResponse {

    public String readDay;
    public String readDate;
    public String userId;
    public List<SUserUsageRecord> records;
}
