/*
 * Paged response with startPos and count around a list of SReview entries.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class ReviewsResponse extends BaseResponse {

	public int startPos;
	public int count;
	public List<SReview> reviews;

}
