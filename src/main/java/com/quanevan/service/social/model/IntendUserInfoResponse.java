/*
 * Response wrapping a single SIntendUser object under data.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class IntendUserInfoResponse extends BaseResponse {
    public SIntendUser data;
}
