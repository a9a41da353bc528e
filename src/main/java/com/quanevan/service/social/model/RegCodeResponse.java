/*
 * Response that adds a single SRegCode to BaseResponse.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class RegCodeResponse extends BaseResponse {

    public SRegCode regCode;

}
