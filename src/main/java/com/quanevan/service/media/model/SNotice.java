package com.quanevan.service.media.model;

import upload.Identifiable;

/**
 * Identifiable notice record whose getID returns its id field.
 */
public class SNotice implements Identifiable {

	public String id;

	public String category;

	public String createDate;

	public String content;
	
	@Override
	public String getID() {
		return id;
	}
}
