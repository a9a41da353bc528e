/*
 * A user's period balance in one group: total, available and consumed amounts as BigDecimal, with
 * the group and course names.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.user.model.SUser;

import java.math.BigDecimal;

/**
 * 用户剩余课时和消耗课时
 */

public class SUserPeriod {

    public long userId;
    public BigDecimal total;
    public BigDecimal available;
    public BigDecimal consuming;

    public int groupId;
    public String groupName;
    public String courseName;

    public SUser user;

}
