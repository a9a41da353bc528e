/*
 * Carries a reward action with points for a user and comments.
 */
package com.quanevan.service.social.model;

public class SRewardArgu {
	public eRewardType actionType;
	public int point;
	public String userId;
	public String comments;
	
	/**
	 * Takes userId before point, unlike the field order.
	 */
	public SRewardArgu(eRewardType actionType, String userId, int point, String comments){
		this.actionType = actionType;
		this.point = point;
		this.userId = userId;
		this.comments = comments;
	}
}
