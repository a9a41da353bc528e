/*
 * Response carrying a single unread-count integer beside the BaseResponse fields.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class UnreadNumResponse extends BaseResponse {
    public int unreadNum;//未读条数
}
