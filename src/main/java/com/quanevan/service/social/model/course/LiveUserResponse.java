/*
 * Response wrapping a single SLiveOnlineUser in liveOnlineUser.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

public class LiveUserResponse extends BaseResponse {
	public SLiveOnlineUser liveOnlineUser;
}
