/*
 * Holds the order body the server returns when an order is placed. Amounts are doubles, and the
 * creator, handler and performance user ids are ints, whereas SOrderArgu sends the handler and
 * performance ids as strings.
 */
package com.quanevan.service.order.model;

/**
 * 服务器下单响应order信息体
 */

public class SOrder {
    public String orderId;
    public String orderNo;
    public String serverId;
    public String userId;
    public String desc;
    public String instId;
    public double arrearsPrice;
    public double realPrice;
    public double discountPrice;
    public double totalPrice;
    public double payPrice;
    public eOrderSource orderSource;
    public eOrderStatus orderStatus;
    public String failMessage;
    public eOrderType orderType;
    public int createUserId;
    public String dateCreated;
    public String dateModified;
    public String payDateTime;
    public String handlingDate;
    public int handlingUserId;
    public int performanceUserId;
    public boolean hasProfit;
    public String orderTitle;
}
