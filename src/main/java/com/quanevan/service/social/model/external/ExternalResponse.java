/*
 * Response type that adds one string token to BaseResponse.
 */
package com.quanevan.service.social.model.external;

import com.quanevan.service.common.BaseResponse;

public class ExternalResponse extends BaseResponse {

    public String token;
}
