/*
 * Adds no fields; an update's result is carried entirely by BaseResponse.
 */
package com.quanevan.service.order.model;

import com.quanevan.service.common.BaseResponse;

import java.io.Serializable;

public class OrderDetailUpdateResponse extends BaseResponse implements Serializable {
}
