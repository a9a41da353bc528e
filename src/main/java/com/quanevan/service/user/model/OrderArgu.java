/*
 * Request argument naming an order number and a performance user id. It has a no-argument
 * constructor, a full constructor and plain accessors.
 */
package com.quanevan.service.user.model;

public class OrderArgu {
    public String orderNo;
    /**
     * This is a primitive long, so when it is not given it reads 0 rather than null.
     */
    public long performanceUserId;//自提点才有

    public OrderArgu() {
    }

    public OrderArgu(String orderNo, long performanceUserId) {
        this.orderNo = orderNo;
        this.performanceUserId = performanceUserId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getPerformanceUserId() {
        return performanceUserId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPerformanceUserId(long performanceUserId) {
        this.performanceUserId = performanceUserId;
    }
}
