/*
 * Response wrapping a single ProductShare on top of BaseResponse.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class ProductShareResponse extends BaseResponse {
    public ProductShare productShare; // share info
}
