package com.quanevan.service.social.model.bookclass.response;

import com.quanevan.service.social.model.bookclass.ReservationListBean;

import java.util.List;

/**
 * A page of the teachers' booking settings, each with its bookable times and booked count.
 */
public class ReservationListResponse extends ReservationListBaseResponse<ReservationListBean> {

    private List<ReservationListBean> reservations;

    @Override
    public List<ReservationListBean> getReservationCourseList() {
        return reservations;
    }
}
