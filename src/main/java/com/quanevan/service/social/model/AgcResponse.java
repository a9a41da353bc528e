/*
 * Response body carrying a single SAgcContent in its content field.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class AgcResponse extends BaseResponse {
    public SAgcContent content;
}
