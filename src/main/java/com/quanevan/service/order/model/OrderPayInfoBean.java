/*
 * One payment on an order: method, payment number, handling date and user, amount and pay time,
 * along with the order ids, type and creation times.
 */
package com.quanevan.service.order.model;

import java.io.Serializable;

public class OrderPayInfoBean implements Serializable {
    public ePayType      payType;               // 支付方式
    public String        payNo;
    public String        handlingDate;
    public String        handlingUserId;
    public String        orderId;                    // 主订单号
    public eOrderType projectType;            // 订单类型
    public String        createUserId;               // 创建用户ID
    public String        dateCreated;                // 下单时间
    public String        dateModified;               // 修改时间
    public String        orderNo;                    // 项目单号
    /**
     * The amount is a string; nothing here parses or checks it.
     */
    public String        payPrice;
    public String        payDateTime;              //支付时间
}
