/*
 * Request argument for adding several lectures to a course at once. It carries the course,
 * teacher, assistant, start date, arrange-time type, a count and the ArrangeTime slots.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.social.model.course.ArrangeTime;
import com.quanevan.service.social.model.course.eArrangeTimeType;

public class MultiAddLecturesArgu {
    public String courseId;
    public String teacherId;
    public String assistantId;
    public String startDate;
    public eArrangeTimeType arrangeTimeType;
    public int number;
    public ArrangeTime[] arrangeTimes;
}
