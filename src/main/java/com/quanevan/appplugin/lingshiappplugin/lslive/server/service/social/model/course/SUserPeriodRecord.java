/*
 * Describes one change to a student's class periods: the operation kind, the amount, who made it
 * and when, and which lesson, course, student and group it concerns, with names included for
 * display.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;

import java.math.BigDecimal;

public class SUserPeriodRecord {
    public long id;
    public long userId;
    public SUser operator;
    public int instId;
    public int groupId;
    public eDataOper dataOper;
    public BigDecimal classPeriod;
    public String message;
    public String lessonIndex;
    public long arrangeCourseLessonId;
    public String courseTitle;
    public String studentName;
    public String groupName;
    public String dateCreated;
    public String dateModified;
}
