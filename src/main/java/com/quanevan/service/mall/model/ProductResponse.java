/*
 * Response wrapper carrying a list of Product items.
 */
package com.quanevan.service.mall.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class ProductResponse extends BaseResponse {
    public List<Product> products;
}
