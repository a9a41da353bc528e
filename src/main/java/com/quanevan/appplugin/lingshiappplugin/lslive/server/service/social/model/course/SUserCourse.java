/*
 * Per-user course summary that pairs an SUser with durations as doubles, class periods and
 * consumption as BigDecimal, attendance text and a call flag.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;

import java.math.BigDecimal;

public class SUserCourse {
    public SUser user;

    public double classDuration;
    public double exceedPeriodDuration;
    public BigDecimal classPeriod;
    public BigDecimal exceedPeriod;
    public BigDecimal consuming;
    public String attendance;

    public boolean hasCall;
}
