/*
 * Serializable record of an order being voided.
 */
package com.quanevan.service.order.model;

import java.io.Serializable;

public class OrderInvalidInfo implements Serializable {
    public eOrderInvalidType invalidType;       // 作废类型
    public String invalidDateTime;              // 作废时间
    public String desc;                         // 作废描述
    /**
     * Integer rather than int, so a missing creator id stays null instead of becoming 0.
     */
    public Integer createUserId;                // 创建用户
    public String orderNo;                      // 订单编号
}
