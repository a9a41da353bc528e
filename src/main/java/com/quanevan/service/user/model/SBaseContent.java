/*
 * Serializable base record of an id, a title and an eContentType.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.model.eContentType;

import java.io.Serializable;

public class SBaseContent implements Serializable {
	
	public String id;
	public String title;
	public eContentType contentType;
}
