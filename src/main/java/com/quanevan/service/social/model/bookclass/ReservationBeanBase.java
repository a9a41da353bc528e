/*
 * Abstract base asking subclasses for a teacher, a list of reservation times and a reserved count.
 */
package com.quanevan.service.social.model.bookclass;

import com.quanevan.service.user.model.SUser;

import java.util.List;

public abstract class ReservationBeanBase {

    public abstract SUser getTeacher();

    public abstract List<ReserveCourseTime> getReserveCourseTimeList();     //预约时间

    public abstract int getReservedCount();                                //老师可预约课程

}
