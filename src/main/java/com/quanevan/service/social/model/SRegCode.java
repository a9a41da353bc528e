/*
 * Holds a registration code with its group, user, institution and server.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.user.model.SServer;

public class SRegCode {

	public String code;
	
	public String groupId;

	public String userId;

	public String instId;
	
	public SServer server;
}
