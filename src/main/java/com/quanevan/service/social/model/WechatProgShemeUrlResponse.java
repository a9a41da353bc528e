/*
 * Response wrapping one SDate object as data beside the BaseResponse fields.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class WechatProgShemeUrlResponse extends BaseResponse {
    public SDate data;

}
