/*
 * Base response with order records and totals for count, refunds and revenue, all as strings.
 */
package com.quanevan.service.order.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class OrderListResponse extends BaseResponse {
    public List<OrderRecordsBean> orders;
    public String total;
    public String totalRefund;
    public String totalRevenue;
}
