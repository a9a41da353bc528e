/*
 * Base response with one SOrderDetail plus the order's contract links and contract number,
 * Serializable as a whole.
 */
package com.quanevan.service.order.model;

import com.quanevan.service.common.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class OrderDetailResponse extends BaseResponse implements Serializable {

    public SOrderDetail order;

    // 合同
    public List<String> orderContractLink;      // 订单合同链接
    public String orderContractNo;              // 订单合同编号
}
