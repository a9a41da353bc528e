/*
 * Carries a review request: target content id and type, comment and review type.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.model.eContentType;

public class SReviewArgu {
	public String id;
	public String contentId;
	public eContentType contentType;
	public String comment;
	public eReviewType reviewType;

	/**
	 * Builds a text review; id stays null.
	 */
	public static SReviewArgu createText(String contentId, eContentType contentType, String comment) {
		SReviewArgu times = new SReviewArgu();
		times.contentId = contentId;
		times.contentType = contentType;
		times.comment = comment;
		times.reviewType = eReviewType.text;
		return times;
	}
}
