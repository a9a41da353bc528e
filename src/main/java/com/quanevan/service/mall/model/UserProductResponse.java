/*
 * Response carrying one page of Product items with count, startPos and total counters.
 */
package com.quanevan.service.mall.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class UserProductResponse extends BaseResponse {
    public int count;
    public int startPos;
    public int total;
    public List<Product> products;
}
