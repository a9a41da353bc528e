/*
 * Carries an order's detail response and, optionally, its base response together as one
 * Serializable object, filled either through a constructor or through the setters.
 */
package com.quanevan.tyty.inst.ui.mine;

import com.quanevan.service.order.model.OrderDetailBaseResponse;
import com.quanevan.service.order.model.OrderDetailResponse;

import java.io.Serializable;

public class OrderParam implements Serializable {
    private OrderDetailResponse orderDetailResponse;
    private OrderDetailBaseResponse mOrderDetailBaseResponse;
    /**
     * Both responses stay null until the setters are called.
     */
    public OrderParam(){}
    /**
     * Only the detail response is set here, and the base response stays null.
     */
    public OrderParam(OrderDetailResponse orderDetailResponse){
        this.orderDetailResponse = orderDetailResponse;
    }
    public OrderParam(OrderDetailResponse orderDetailResponse, OrderDetailBaseResponse orderDetailBaseResponse){
        this.orderDetailResponse = orderDetailResponse;
        this.mOrderDetailBaseResponse = orderDetailBaseResponse;
    }
    public OrderDetailResponse getOrderDetailResponse() {
        return orderDetailResponse;
    }

    /**
     * The m-prefixed getter and setter names follow the field name as it stands, so callers must
     * use these exact names.
     */
    public OrderDetailBaseResponse getmOrderDetailBaseResponse() {
        return mOrderDetailBaseResponse;
    }

    public void setOrderDetailResponse(OrderDetailResponse orderDetailResponse) {
        this.orderDetailResponse = orderDetailResponse;
    }

    public void setmOrderDetailBaseResponse(OrderDetailBaseResponse mOrderDetailBaseResponse) {
        this.mOrderDetailBaseResponse = mOrderDetailBaseResponse;
    }
}
