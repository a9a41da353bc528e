/*
 * One logged change to a user's periods: operator, creation and change dates, operation, amount,
 * message, group and arranged lesson. SUserAttendanceRecord extends it with attendance details.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.user.model.SUser;

import java.math.BigDecimal;

/**
 * 课时修改记录
 */

public class SUserPeriodRecord {
    public long id;
    public long userId;
    public int groupId;
    public String groupName;
    public String studentName;
    public SUser operator;
    public String dateCreated;
    public String dateModified;
    public eDataOper dataOper;
    public BigDecimal classPeriod;
    public String message;

    public long arrangeCourseLessonId;
    public String courseTitle;
    public String lessonIndex;
    public int instId;

}
