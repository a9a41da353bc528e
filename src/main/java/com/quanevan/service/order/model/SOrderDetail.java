/*
 * Holds the full order detail the server returns, including related transfer and quit order
 * references, payment records and invalidation info. realPrice and payPrice are strings, while
 * totalPrice, discountPrice and arrearsPrice are doubles, so the strings must be parsed before the
 * amounts are combined.
 */
package com.quanevan.service.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器订单详情响应
 */

public class SOrderDetail implements Serializable {
    public String orderId;
    public OrderDetailInfo orderInfo;
    public String orderNo;
    public String serverId;
    public String userId;
    public String desc;
    public String instId;
    public double arrearsPrice;
    /**
     * This is a single string, while the two relation fields beside it are lists of strings.
     */
    public String orderRelations;
    public List<String> transformCourseOrderRelations; // 课程购买订单转课订单信息
    public List<String> quitCourseOrderRelations; // 课程购买订单或转课订单的退课信息
    public double totalPrice; // 总金额
    public String realPrice; // 实际金额
    public String payPrice; // 已付金额
    public double discountPrice; // 优惠金额
    public eOrderStatus orderStatus;
    public eOrderType orderType;
    public String handlingDate; // 订单处理时间
    public String failMessage;
    public int createUserId;
    public String dateCreated;
    public String dateModified;
    public String payDateTime;
    public int performanceUserId;
    public int handlingUserId;
    public eOrderSource orderSource;
    public eOrderSourceType sourceType;
    public boolean hasProfit;
    public List<OrderPayInfoBean> orderPayInfos;
    public OrderInvalidInfo orderInvalidInfo;
    public String orderTitle;
}
