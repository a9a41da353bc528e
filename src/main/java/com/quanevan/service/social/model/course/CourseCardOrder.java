/*
 * Holds an order number and its eOrderStatus, with plain getters and setters and no checks on
 * either value; both start null.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.order.model.eOrderStatus;

public class CourseCardOrder {
    private eOrderStatus orderStatus;
    private String orderNo;


    public String getOrderNo() {
        return orderNo;
    }

    public eOrderStatus getOrderStatus() {
        return orderStatus;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(eOrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }
}
