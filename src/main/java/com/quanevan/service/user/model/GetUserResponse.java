/*
 * Response carrying a single user on top of the base fields.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;

public class GetUserResponse extends BaseResponse {

	public SUser user;
}
