/*
 * Turns raw reservation records into reservation times on first request and counts them.
 */
package com.quanevan.service.social.model.bookclass;

import com.quanevan.service.user.model.SUser;

import java.util.ArrayList;
import java.util.List;

public class ReservationHistoryBean extends ReservationBean{
    private List<ReservationRecordBean> reservationRecords;

    //经过转化后，预约记录
    private List<ReserveCourseTime> reserveCourseTimeList;

    /**
     * Builds the list once from reservationRecords and caches it, so later calls return the same
     * list; a null record list gives an empty list.
     */
    @Override
    public List<ReserveCourseTime> getReserveCourseTimeList() {
        if (reserveCourseTimeList == null){
            reserveCourseTimeList = new ArrayList<>();
            if (reservationRecords != null){
                for (ReservationRecordBean reservationRecord : reservationRecords) {
                    reserveCourseTimeList.add(reservationRecord.toReserveCourseTime());
                }
            }
        }
        return reserveCourseTimeList;
    }

    @Override
    public int getReservedCount() {
        // Counts the converted times, so it triggers the build if that has not happened yet.
        return getReserveCourseTimeList().size();
    }

    @Override
    public SUser getTeacher() {
        return super.getTeacher();
    }
}
