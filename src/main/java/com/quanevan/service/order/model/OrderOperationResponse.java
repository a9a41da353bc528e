/*
 * Base response with a total count as a string and a list of OrderOperation records.
 */
package com.quanevan.service.order.model;

import com.quanevan.service.common.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class OrderOperationResponse extends BaseResponse implements Serializable {

    public String total;
    public List<OrderOperation> orderOperationRecords;
}
