/*
 * Response body returning a share identifier in shareId.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class AssignedResponse extends BaseResponse {
    public String shareId;
}
