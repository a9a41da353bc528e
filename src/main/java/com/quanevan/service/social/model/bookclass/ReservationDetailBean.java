/*
 * Adds a list of all reservation times to ReservationBean; that list is separate from
 * getReserveCourseTimeList, which stays the inherited empty list.
 */
package com.quanevan.service.social.model.bookclass;

import java.util.List;

public class ReservationDetailBean extends ReservationBean{
    private List<ReserveCourseTime> allReserveTimes;

    public List<ReserveCourseTime> getAllReserveTimes() {
        return allReserveTimes;
    }

    public void setAllReserveTimes(List<ReserveCourseTime> allReserveTimes) {
        this.allReserveTimes = allReserveTimes;
    }
}
