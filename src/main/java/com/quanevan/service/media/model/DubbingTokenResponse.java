/*
 * Reply holding credential fields and an expiration string as public strings, plus a request id
 * and an int cateId.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

public class DubbingTokenResponse extends BaseResponse {

    public String requestId;
    public int cateId;
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String expiration;

}
