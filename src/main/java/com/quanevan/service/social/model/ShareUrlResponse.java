/*
 * Response holding the share page URL, in addition to the BaseResponse fields.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class ShareUrlResponse extends BaseResponse {
    public String shareUrl; // 分享网页URL
}
