/*
 * Request pairing a folder id with a sort index, both kept as strings with plain accessors, so the
 * index is not parsed as a number.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public class FolderSortRequest {
	private String folderId;
	private String sortIndex;
	
	public String getFolderId() {
		return folderId;
	}
	public String getSortIndex() {
		return sortIndex;
	}
	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}
	public void setSortIndex(String sortIndex) {
		this.sortIndex = sortIndex;
	}
	
}
