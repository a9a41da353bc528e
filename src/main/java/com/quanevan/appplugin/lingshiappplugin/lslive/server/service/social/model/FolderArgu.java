/*
 * Folder argument bean of six private string fields, each exposed through a plain getter and
 * setter pair with no checks, so any value including null is stored as given and returned exactly
 * as last set. The snapshoturl accessors keep the lowercase spelling of their field.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public class FolderArgu {
	private String id; // 目录ID
	private String parentId; // 父目录ID
	private String groupId; //班级ID
	private String folderType;
	private String snapshoturl; //封面
	private String title; //目录名称

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getFolderType() {
		return folderType;
	}

	public void setFolderType(String folderType) {
		this.folderType = folderType;
	}

	public String getSnapshoturl() {
		return snapshoturl;
	}

	public void setSnapshoturl(String snapshoturl) {
		this.snapshoturl = snapshoturl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	
}
