/*
 * Response body carrying one SWorkcellDetail in workcellDetail.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class AssignedWorkcellDetailResponse extends BaseResponse {

    public SWorkcellDetail workcellDetail;
}
