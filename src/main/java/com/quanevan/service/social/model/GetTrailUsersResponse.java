/*
 * Extends FindUsersResponse with counts of total, trialing, expired, transferred and
 * admin-transferred trial users.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.user.model.FindUsersResponse;

public class GetTrailUsersResponse extends FindUsersResponse {
	public int total;
	public int trialing;
	public int expired;
	public int transferred;
	public int transferredByAdmin;
}
