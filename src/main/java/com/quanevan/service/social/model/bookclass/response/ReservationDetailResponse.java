/*
 * Response wrapper around one ReservationDetailBean, kept under the name reservationCourse.
 */
package com.quanevan.service.social.model.bookclass.response;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.bookclass.ReservationDetailBean;

/**
 * 返回提交预约信息的序列化类
 */
public class ReservationDetailResponse extends BaseResponse {


    /**
     * The getter hands back this same object, so changes made through it stay in this response.
     */
    private ReservationDetailBean reservationCourse;

    public ReservationDetailBean getReservationCourse() {
        return reservationCourse;
    }

    public void setReservationCourse(ReservationDetailBean reservationCourse) {
        this.reservationCourse = reservationCourse;
    }
}
