/*
 * Wraps the single SOrder the server returns for a placed order.
 */
package com.quanevan.service.order.model;

import com.quanevan.service.common.BaseResponse;

public class OrderResponse extends BaseResponse {
    public SOrder order;
}
