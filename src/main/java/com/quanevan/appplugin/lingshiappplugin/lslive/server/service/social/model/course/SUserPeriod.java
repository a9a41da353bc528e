/*
 * Carries one student's class-period balance within one course group: available, consuming and
 * total amounts alongside the student and group identifiers and names.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;

import java.math.BigDecimal;

public class SUserPeriod {
    public SUser user;
    public BigDecimal available; //有效课时
    public BigDecimal consuming;
    public String courseName;
    public String groupName;
    public long userId;
    public int groupId;
    public BigDecimal total;
}
