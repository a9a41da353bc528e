/*
 * Response wrapper carrying a single Product for a detail request.
 */
package com.quanevan.service.mall.model;

import com.quanevan.service.common.BaseResponse;

public class ProductDetailRsponse extends BaseResponse {

    public Product product;
}
