/*
 * Response adding a boolean flag and a media id to BaseResponse.
 */
package com.quanevan.service.social.model.literacy;

import com.quanevan.service.common.BaseResponse;

public class Enshrine extends BaseResponse {
    public boolean hasEnshrine; // 是否已收藏
    public String mediaId; // 收藏id
}
