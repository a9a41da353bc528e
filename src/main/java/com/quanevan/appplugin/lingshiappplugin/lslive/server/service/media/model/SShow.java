/*
 * Describes one show as public fields: its content and target content, owner, open mode and
 * status. getID identifies it by id.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iIDObj;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eOpenMode;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;

import java.io.Serializable;

public class SShow implements Serializable, iIDObj {
	public eContentType contentType;
	public String id;
	public String title;
	public String date;
	public String lessonId;
	public String mediaId;
	public boolean isPublic;
	public String snapshotUrl;
	public eOpenMode openMode;
	public eMediaStatus status;
	public SUser user;
	public String contentId;
	public String targetContentId;
	public eContentType targetContentType;

	@Override
	public String getID() {
		return id;
	}

	public SShow() {

	}

	/**
	 * Copies every field except openMode, which stays null in the new object. user and the other
	 * references are shared with the source, and a null show throws NullPointerException.
	 */
	public SShow(SShow show) {
		contentType = show.contentType;
		id = show.id;
		title = show.title;
		date = show.date;
		lessonId = show.lessonId;
		mediaId = show.mediaId;
		isPublic = show.isPublic;
		snapshotUrl = show.snapshotUrl;
		status = show.status;
		user = show.user;
		contentId = show.contentId;
		targetContentId = show.targetContentId;
		targetContentType = show.targetContentType;
	}
}
