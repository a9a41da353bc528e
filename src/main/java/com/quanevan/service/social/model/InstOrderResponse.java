/*
 * Response carrying one SInstOrder in a package-private field, readable directly only within this
 * package.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class InstOrderResponse extends BaseResponse {

    SInstOrder order;
}
