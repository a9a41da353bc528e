/*
 * Response with the flower, thumb and score values and the type and id of one piece of content,
 * each held as a string.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class ContentAchvResponse extends BaseResponse {

	public String scoreFlower;
	public String homeworkScore;
	public String contentType;

	public String flower;
	public String scoreAuto;
	public String scoreTeacher;
	public String contentId;
	public String thumb;

}
