/*
 * Holds one lesson asset behind protected fields with getters and setters. getID reports
 * lessonassetId, and copyData overwrites every field of this object from another instance.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iIDObj;

import java.io.Serializable;

public class SLessonAssets implements Serializable,iIDObj{

	protected String lessonassetId;//点读的id
	protected String lessonId;
	protected String assettype;
	protected SContentUtil contentUtil;
	protected String contentIndex;//页码
	protected String pointReadText;
	protected SPagePointRead pointRead;
	
	public String getAssettype() {
		
		return assettype;
	}
	public String getContentIndex() {
		return contentIndex;
	}
	public SContentUtil getContentUtil() {
		return contentUtil;
	}
	public String getLessonId() {
		return lessonId;
	}
	public String getLessonassetId() {
		return lessonassetId;
	}
	public SPagePointRead getPointRead() {
		return pointRead;
	}
	public String getPointReadText() {
		return pointReadText;
	}
	public void setAssettype(String assettype) {
		this.assettype = assettype;
	}
	public void setContentIndex(String contentIndex) {
		this.contentIndex = contentIndex;
	}
	public void setContentUtil(SContentUtil contentUtil) {
		this.contentUtil = contentUtil;
	}
	public void setLessonId(String lessonId) {
		this.lessonId = lessonId;
	}
	public void setLessonassetId(String lessonassetId) {
		this.lessonassetId = lessonassetId;
	}
	public void setPointRead(SPagePointRead pointRead) {
		this.pointRead = pointRead;
	}
	public void setPointReadText(String pointReadText) {
		this.pointReadText = pointReadText;
	}
	@Override
	public String getID() {
		return lessonassetId;
	}
	
	/**
	 * Assigns references, so contentUtil and pointRead end up shared by both objects. A null obj
	 * throws NullPointerException on the first read, before any field changes.
	 */
	public void copyData(SLessonAssets obj){
		this.lessonassetId	=obj.getLessonassetId();
		this.lessonId		=obj.getLessonId();
		this.assettype		=obj.getAssettype();
		this.contentUtil	=obj.getContentUtil();
		this.contentIndex	=obj.getContentIndex();
		this.pointReadText	=obj.getPointReadText();
		this.pointRead		=obj.getPointRead();
	}
}
