/*
 * Response with a list of SUserAttendanceRecord items plus summary counts and amounts as public
 * fields.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

public class AttendanceRecordResponse extends BaseResponse {
    public List<SUserAttendanceRecord> records;

    /**
     * The BigDecimal fields stay null when unset, while the int counters default to 0.
     */
    public BigDecimal consuming;//消耗次数
    public BigDecimal consumingDuration;
    public BigDecimal consumingPeriod;
    public int attendence;//出席次数
    public int leave;//请假次数
    public int absenteeism;//缺课次数
    public BigDecimal exceedPeriod;//超期课时
    public BigDecimal exceedDuration;//超期时间
    public String evaluateHtmlUrl;
}
