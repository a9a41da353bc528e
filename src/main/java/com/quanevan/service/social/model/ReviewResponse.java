/*
 * Response that adds a single SReview to BaseResponse.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class ReviewResponse extends BaseResponse {

	public SReview review;
}
