/*
 * Concrete reservation-list response whose list comes from teacherReservationRecords, a list of
 * ReservationHistoryBean.
 */
package com.quanevan.service.social.model.bookclass.response;

import com.quanevan.service.social.model.bookclass.ReservationHistoryBean;

import java.util.List;

/**
 * 返回教师预约历史序列化类
 */
public class ReservationHistoryListResponse extends ReservationListBaseResponse {

    private List<ReservationHistoryBean> teacherReservationRecords;

    /**
     * Returns the stored field directly, so a null field yields null.
     */
    @Override
    public List<ReservationHistoryBean> getReservationCourseList() {
        return teacherReservationRecords;
    }
}
