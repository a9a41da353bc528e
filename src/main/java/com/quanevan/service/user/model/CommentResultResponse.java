/*
 * Response carrying a review id on top of the base response fields.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;

public class CommentResultResponse extends BaseResponse {

    public String reviewId;
}
