/*
 * Wraps an OrderStateData in a BaseResponse so the service can return it.
 */
package com.quanevan.service.order.model;

import com.quanevan.service.common.BaseResponse;

public class OrderStateDataResponse extends BaseResponse{
    public OrderStateData orderStateData;
}
