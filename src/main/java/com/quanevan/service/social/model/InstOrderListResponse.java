/*
 * Response carrying a list of SInstOrder entries on top of the BaseResponse fields.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class InstOrderListResponse extends BaseResponse {

    public List<SInstOrder> orders;
}
