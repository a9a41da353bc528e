/*
 * Holds one media entry as public fields, identified through getID by mediaId. toPaper builds a
 * Paper from a subset of the fields, and isFolder and hasAgeDesc are simple field checks.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iIDObj;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.LocalFlag;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;

import java.util.ArrayList;
import java.util.List;

public class SMedia implements iIDObj {
	public String mediaId;
	public eContentType contentType;
	public String code;
	public String srcCode;
	public String title;
	public ArrayList<SLesson> lessons;
	public String desc;
	public String userId;
	public boolean isPublic;
	public String snapshotUrl;
	public String lessonId;
	public eMediaStatus status;
	public eBookType bookType;
	public String validDate;
	public SUser shareUser;
	public String bookLevel;
	public int bookVersion;
	public String ageDesc;
	public boolean showCopyright;
	public LocalFlag localFlag;
	public int lessonCount;
	public boolean hasDubbing;
	public boolean hasVideo;
	public String pointRead;//接口上的该字段是字符串,0是课堂点读，1是小组点读，2是确定是否点读,3是没有点读
	public String paidBookType;
	public String mediaType;
	public boolean hasBookDetails;
	public List<BookDetail> bookDetails;
	public eOpenType openType;
	public String parentId;
	public boolean hasExam;
	public eVoiceAssessType voiceAssess;
	public String remark;
	public String instId;
	public boolean isActive;
	public boolean hasGate;
	public boolean isRelatedActive = false;
	public String relatedValidDate = "";

	public boolean paid;//Paid  外部标记

	/**
	 * The constant is on the left, so a null contentType gives false instead of throwing.
	 */
	public boolean isFolder() {
		return eContentType.Folder == contentType;
	}

	public boolean hasAgeDesc() {
		return !TextUtils.isEmpty(ageDesc);
	}

	public String sourceContentId;//产品 tag 模块使用的字段
	
	
	@Override
	public String getID() {
		
		return mediaId;
	}

	/**
	 * The copy is partial: mediaId fills both mediaId and contentId on the Paper, and lessons,
	 * userId, status and the other remaining fields are not carried over. Reference fields such as
	 * contentType are shared, not copied.
	 */
	public Paper toPaper() {

		Paper paper = new Paper();
		paper.title = title;
		paper.desc = desc;
		paper.snapshotUrl = snapshotUrl;
		paper.contentType = contentType;
		paper.bookType = bookType;
		paper.mediaId = mediaId;
		paper.contentId = mediaId;
		paper.ageDesc = ageDesc;
		paper.voiceAssess = voiceAssess;
		paper.lessonCount = lessonCount;
		paper.hasExam = hasExam;
		paper.isActive = isActive;

		return paper;
	}
	
}
