/*
 * Holds one ReservationTeachersBean for a teacher's change to a reservation's time. It has only a
 * plain getter and setter with no checks, so the field stays null until it is set.
 */
package com.quanevan.service.social.model.bookclass.request;

import com.quanevan.service.social.model.bookclass.ReservationTeachersBean;

/**
 * @说明 教师变更预约时间
 */

public class ReservationDetailUpdateRequest
{
    private ReservationTeachersBean ReservationCourseArgu;

    public ReservationTeachersBean getReservationCourseArgu()
    {
        return ReservationCourseArgu;
    }

    public void setReservationCourseArgu(ReservationTeachersBean ReservationCourseArgu)
    {
        this.ReservationCourseArgu = ReservationCourseArgu;
    }
}
