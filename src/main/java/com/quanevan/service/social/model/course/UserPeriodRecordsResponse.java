/*
 * Response with attendance, absence and leave counts, available and total as floats, consuming as
 * an int, and the period record list.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class UserPeriodRecordsResponse extends BaseResponse {
    public int attendence;
    public int absenteeism;
    public int leave;
    public float available;
    public float total;
    public int consuming;

    public List<SUserPeriodRecord> userPeriodRecords;

}
