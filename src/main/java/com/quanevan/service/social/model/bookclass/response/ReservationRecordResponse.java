/*
 * Response for a page of ReservationRecordBean items plus two int counters, count and total, each
 * with its own getter and setter.
 */
package com.quanevan.service.social.model.bookclass.response;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.bookclass.ReservationRecordBean;

import java.util.List;

/**
 * 预约记录序列化
 */
public class ReservationRecordResponse extends BaseResponse {


    /**
     * count and total are independent ints that default to 0.
     */
    private int count;
    private int total;
    /**
     * No code here keeps count or total in step with this list's size, so whoever fills the
     * response must set all three together.
     */
    private List<ReservationRecordBean> reservationRecords;


    public int getCount() {
        return count;
    }

    public List<ReservationRecordBean> getReservationRecords() {
        return reservationRecords;
    }

    public int getTotal() {
        return total;
    }


    public void setCount(int count) {
        this.count = count;
    }

    public void setReservationRecords(List<ReservationRecordBean> reservationRecords) {
        this.reservationRecords = reservationRecords;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
