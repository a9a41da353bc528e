/*
 * Pairs a photo index with its url.
 */
package com.quanevan.service.social.model;

public class SReviewPhoto {

	public int photoIndex;
	public String photoUrl;
}
