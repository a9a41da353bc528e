/*
 * Service response carrying one SShareBook, which is read and replaced through getShare and
 * setShare and is null until set. SShareBook holds a shared book's type, id and content type
 * behind plain getters and setters.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;

/**
 * 对应后台service
 */
public class ShareBookResponse extends ServiceResponse {
	private SShareBook share;
	public SShareBook getShare() {
		return share;
	}
	public void setShare(SShareBook share) {
		this.share = share;
	}
	/**
	 * Does not itself implement Serializable.
	 */
	public static class SShareBook{
		private eBookType bookType;
		private String id;
		private eContentType contentType;
		public eBookType getBookType() {
			return bookType;
		}
		public eContentType getContentType() {
			return contentType;
		}
		public String getId() {
			return id;
		}
		public void setBookType(eBookType bookType) {
			this.bookType = bookType;
		}
		public void setContentType(eContentType contentType) {
			this.contentType = contentType;
		}
		public void setId(String id) {
			this.id = id;
		}
	}
}
