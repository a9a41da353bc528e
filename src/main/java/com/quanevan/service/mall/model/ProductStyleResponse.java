/*
 * Response carrying one page of ProductStyle items with count, startPos and total counters.
 */
package com.quanevan.service.mall.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class ProductStyleResponse extends BaseResponse {

    public List<ProductStyle> productStyles;
    public int count;
    public int startPos;
    public int total;
}
