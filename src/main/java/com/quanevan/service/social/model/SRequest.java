/*
 * Holds a request with content, description and its user; getID returns requestId as the identity.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.user.model.SUser;

import upload.Identifiable;

public class SRequest implements Identifiable {

	public String requestId;
	
	public String content, description;
	
	public int userId;
	
	public SUser user;
	
	@Override
	public String getID() {
		
		return this.requestId;
	}

}
