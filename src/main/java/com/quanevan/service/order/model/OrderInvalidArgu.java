/*
 * Request fields to void an order: number, description, review flag as a string, and void type.
 */
package com.quanevan.service.order.model;

public class OrderInvalidArgu {
    public String orderNo;
    public String desc;
    public String needReview;
    public eOrderInvalidType orderInvalidType;
}
