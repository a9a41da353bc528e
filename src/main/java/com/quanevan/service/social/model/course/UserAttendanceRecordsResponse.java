/*
 * Response with attendance, absence and leave counts, a BigDecimal consumption that keeps
 * fractional amounts, an evaluation page URL and the record list.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

public class UserAttendanceRecordsResponse extends BaseResponse {
    public int attendence;
    public int absenteeism;
    public int leave;
    public BigDecimal consuming;//课时消耗，可能是小时数

    public String evaluateHtmlUrl;
    public List<SUserAttendanceRecord> userAttendanceRecords;

}
