/*
 * Response carrying a single string value in the field data.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class InstCodeResponse extends BaseResponse {
    public String data;
}
