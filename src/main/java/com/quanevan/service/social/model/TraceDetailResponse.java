/*
 * Response wrapping one STraceDetail as data beside the BaseResponse fields.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class TraceDetailResponse extends BaseResponse {
    public STraceDetail data;
}
