/*
 * Request argument pairing an order number with a description text. The fields are public and also
 * reachable through getters and setters.
 */
package com.quanevan.service.user.model;

public class OrderDesArgu {
    public String desc;
    public String orderNo;

    public OrderDesArgu() {
    }

    /**
     * Takes orderNo first, the reverse of the field declaration order.
     */
    public OrderDesArgu(String orderNo, String desc) {
        this.orderNo = orderNo;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
