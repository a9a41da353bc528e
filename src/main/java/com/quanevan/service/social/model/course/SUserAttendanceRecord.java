/*
 * Extends a period change record with attendance details: the lecture, leave and study durations,
 * exceeded periods, their statuses and the handling result.
 */
package com.quanevan.service.social.model.course;

import java.math.BigDecimal;

/**
 * 课时记录数据
 *
 */

public class SUserAttendanceRecord extends SUserPeriodRecord {

    //学生课时记录 有可能没有课程
    public String lectureId;
    public String lectureTitle;
    public String lectureStartTime;
    public String lectureEndTime;

    //学生课时记录 请假时长
    public String leaveDuration;
    //处理结果
    public eHandleResult handlerResult;

    //学生上课时长
    public String studentLectureTime;
    public BigDecimal exceedPeriod;

    //租场是否有效
    public boolean inValid;
    //是否可以减免课时 false表示不能 区别购买的课时 则为true
    public boolean autoConsume;

    public boolean hasGratis;

    public eExceedPeriodStatus exceedPeriodStatus;

    public eLectureStatus lectureStatus;

    //是否已经结束
    public boolean hasCourseEnd = true;
}
