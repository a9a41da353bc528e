/*
 * Achievement counts for a user: thumbs, flowers, stars, level, user level, reward beans, and
 * consumed, earned and total points.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class GetAchievementResponse extends BaseResponse {
	public int thumb;
	public int flower;
	public int star;
	public UserLevel userLevel;
	public int level;
	public int rewardBean;

	public int consumedPoints;
	public int earnedPoints;
	public int totalPoints;
}
