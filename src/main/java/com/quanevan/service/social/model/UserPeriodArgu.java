/*
 * Query arguments: the user, deduction type and start date, plus the course and lecture IDs
 * described below.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.social.model.course.eDeductionType;

public class UserPeriodArgu {
    public String userId;
    public eDeductionType deductionType;
    public String startDate;
    /**
     * 课卡ID
     */
    public String courseId;
    /**
     * 课程ID
     */
    public String lectureId;

}
