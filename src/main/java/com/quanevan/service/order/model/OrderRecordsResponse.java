/*
 * Wraps one page of order records, with paging positions and a total, in a BaseResponse.
 */
package com.quanevan.service.order.model;

import com.quanevan.service.common.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class OrderRecordsResponse extends BaseResponse implements Serializable {
    public int count;
    public int endPos;
    public int startPos;
    public int total;
    public List<OrderRecordsBean> orders;
}
