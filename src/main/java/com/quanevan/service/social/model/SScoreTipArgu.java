/*
 * Groups score tips under one type for a user.
 */
package com.quanevan.service.social.model;

import java.util.List;

public class SScoreTipArgu {
	public eScoreTipType scoreTipType;
	public String userId;
	public List<SScoreTip> tip;
}
