/*
 * List entry whose times and count come from its own fields instead of the base's empty defaults.
 */
package com.quanevan.service.social.model.bookclass;

import java.util.ArrayList;
import java.util.List;

public class ReservationListBean extends ReservationBean{
    private List<ReserveCourseTime> allReserveTimes;
    private int reservedCount;

    /**
     * Replaces a null list with a new empty one kept in the field, so getAllReserveTimes then
     * returns that list instead of null.
     */
    @Override
    public List<ReserveCourseTime> getReserveCourseTimeList() {
        if (allReserveTimes == null){
            allReserveTimes = new ArrayList<>();
        }
        return allReserveTimes;
    }

    public List<ReserveCourseTime> getAllReserveTimes() {
        return allReserveTimes;
    }

    @Override
    public int getReservedCount() {
        return reservedCount;
    }
}
