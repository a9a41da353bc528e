package com.quanevan.service.social.model.course;

import com.quanevan.service.user.model.SUser;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Serializable attendance of one user: class-period, consumed and exceeded amounts and an
 * attendance text. These have getters but no setters in this class. Also holds a public list of
 * lecture statuses.
 */
public class SAttendance implements Serializable {
    private BigDecimal classPeriod;
    private BigDecimal consuming;
    private BigDecimal exceedPeriod;
    private String attendance;
    public SUser user;
    public List<eLectureStatus> attendanceStatus;

    public String getAttendance() {
        return attendance;
    }

    public BigDecimal getClassPeriod() {
        return classPeriod;
    }

    public BigDecimal getConsuming() {
        return consuming;
    }

    public BigDecimal getExceedPeriod() {
        return exceedPeriod;
    }
}
