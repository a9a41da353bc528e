/*
 * Response carrying one page of UserProduct items with count, startPos and total counters.
 */
package com.quanevan.service.mall.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class MyProductResponse extends BaseResponse {
    public List<UserProduct> userProducts;
    public int count;
    public int startPos;
    public int total;
}
