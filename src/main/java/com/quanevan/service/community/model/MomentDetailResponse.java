/*
 * Response wrapper carrying a single Moment for a detail request.
 */
package com.quanevan.service.community.model;

import com.quanevan.service.common.BaseResponse;

public class MomentDetailResponse extends BaseResponse {
    public Moment moment;
}
