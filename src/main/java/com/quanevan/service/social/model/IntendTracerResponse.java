/*
 * Response wrapping one SIntendTracers object under data.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class IntendTracerResponse extends BaseResponse {
    public SIntendTracers data;
}
