/*
 * Maps one row of the book table to a Java object, with static helpers to query, delete and save
 * books through Global.db.tableBook. A row is filled either from a database cursor or from one of
 * three server models (Paper, SMedia, SShare). Each of these fillers copies a different set of
 * fields, so what a row holds depends on which one was used. Lookups and deletes that use
 * selectionWithServerId limit the match to a server, and some also to a user.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.database.Cursor;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBSelection;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.TableRowBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteOpertator;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eVoiceAssessType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eFolderType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;

import java.util.ArrayList;

import com.google.gson.Gson;

public class BookRow extends TableRowBase {

	public String desc;
	public String mediaId;
	public String lessonId;
	public String userId;
	public String title;
	public String cover_url;
	public String age;
	public eBookType booktype;
	public String paidBookType;
	public BookExtra extraJson;
	/**
	 * Defaults to "none" until a fromPaper or fromSMedia call overwrites it with the value from
	 * the server model.
	 */
	public String pointRead = "none";
	public boolean isActive;
	public String validDate;
	public boolean showCopyright;
	public eOpenType openType;
	public boolean isRelatedActive = false;
	public String relatedValidDate = "";
	public eFolderType folderType;
	public boolean hasBookDetails;
	public String bookDetails;
	public String srcCode;
	public int order_on_server;
	public String shareUser;
	public eContentType contentType;
	/**
	 * Private so that callers go through getVoiceAssess, which may override the stored value.
	 */
	private eVoiceAssessType voiceAssess;
	public int book_version = 0;
	public String serverId;

	/**
	 * Sets only serverId; a fill method or direct field assignments must set the other fields.
	 */
	public BookRow(String serverId) {
		this.serverId = serverId;
	}

	/**
	 * DBUtils.fromCursor fills the fields from the cursor's current row. The cursor must already
	 * be positioned on a row.
	 */
	public BookRow(Cursor cursor) {
		super();
		DBUtils.fromCursor(this, cursor);
	}

	public static SQLLiteOpertator getTable() {
		return Global.db.tableBook;
	}

	/**
	 * Loads the books that match selectionWithServerId() and the current profile's userId. If the
	 * query returns a null cursor, the method returns an empty list, not null. The cursor is
	 * closed once every row has been read.
	 */
	public static ArrayList<BookRow> queryAllBooks() {
		DBSelection where = selectionWithServerId().addParameter("userId", Global.user.profile.userId);
		Cursor cursor = Global.db.tableBook.query(null, where, null);
		ArrayList<BookRow> forum = new ArrayList<>();
		if (cursor == null) {
			return forum;
		}
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			forum.add(new BookRow(cursor));
		}
		cursor.close();
		return forum;
	}

	/**
	 * 按服务器和书籍ID查询书籍
	 */
	public static BookRow queryBookById(String serverId, String bookId) {

		DBSelection selection = selectionWithServerId(serverId).addParameter("mediaId", bookId);
		Cursor plans = Global.db.tableBook.query(null, selection, null);
		if (plans == null) {
			return null;
		}

		plans.moveToFirst();
		if (!plans.isAfterLast()) {
			BookRow row = new BookRow(plans);
			plans.close();
			return row;
		}
		plans.close();
		return null;
	}

	/**
	 * mediaId begins as contentId; for an EduLesson it becomes paper.mediaId, and lessonId is
	 * copied too. A "0" mediaId falls back to contentId, so an EduLesson with mediaId "0" and
	 * contentId "123" ends with mediaId "123". bookDetails is saved as a Gson JSON string. When
	 * shareUser is null, the previous value is kept.
	 */
	public void fromPaper(Paper paper) {
		this.serverId = BookUtils.getSafeServiceParam(paper.domain, paper.serverId).serverId;
		mediaId = paper.contentId;
		if (paper.contentType == eContentType.EduLesson) {
			mediaId = paper.mediaId;
			lessonId = paper.lessonId;
		}
		if (mediaId.equals("0"))
			mediaId = paper.contentId;

		cover_url = paper.snapshotUrl;
		title = paper.title;
		age = paper.ageDesc;
		booktype = paper.bookType;
		paidBookType = paper.paidBookType;
		voiceAssess = paper.voiceAssess;
		extraJson = new BookExtra();
		extraJson.lessonCount = paper.lessonCount;
		extraJson.hasExam = paper.hasExam;
        pointRead = paper.pointRead;
		folderType = paper.folderType;
		hasBookDetails = paper.hasBookDetails;
		bookDetails = new Gson().toJson(paper.bookDetails);
		srcCode = paper.srcCode;
		desc = paper.desc;
		contentType = paper.contentType;
		if (null != paper.shareUser)
			this.shareUser = paper.shareUser.nickname;
	}
	public void fromSMedia(SMedia media) {
		serverId = BookUtils.getDefaultServiceParam().serverId;
		mediaId = media.parentId;
		if (mediaId.equals("0"))
			mediaId = media.mediaId;
		cover_url = media.snapshotUrl;
		title = media.title;
		age = media.ageDesc;
		booktype = media.bookType;
		paidBookType = media.paidBookType;
		voiceAssess = media.voiceAssess;
		extraJson = new BookExtra();
		extraJson.lessonCount = media.lessonCount;
		extraJson.hasExam = media.hasExam;
		extraJson.hasGate = media.hasGate;

		pointRead = media.pointRead;
		isActive = media.isActive;
		validDate = media.validDate;
		this.openType = media.openType;
		this.showCopyright = media.showCopyright;
		this.isRelatedActive = media.isRelatedActive;
		this.relatedValidDate = media.relatedValidDate;
		hasBookDetails = media.hasBookDetails;
		bookDetails = new Gson().toJson(media.bookDetails);
		srcCode = media.srcCode;
		desc = media.desc;
		contentType = media.contentType;
		if (null != media.shareUser)
			this.shareUser = media.shareUser.nickname;
	}

	/**
	 * Copies fewer fields than the other fillers and takes mediaId as given, without a "0"
	 * fallback. Fields it leaves out, such as pointRead and folderType, keep their earlier values.
	 */
	public void fromSShare(SShare sShare) {
		serverId = BookUtils.getSafeServiceParam(sShare.domain, sShare.serverId).serverId;
		title = sShare.title;
		mediaId = sShare.mediaId;
		cover_url = sShare.snapshotUrl;
		age = sShare.ageDesc;
		booktype = sShare.bookType;
		paidBookType = sShare.paidBookType;
		voiceAssess = sShare.voiceAssess;
		extraJson = new BookExtra();
		extraJson.lessonCount = sShare.lessonCount;
		extraJson.hasExam = sShare.hasExam;
		contentType = sShare.contentType;
		if (null != sShare.shareUser)
			this.shareUser = sShare.shareUser.nickname;
	}

	/**
	 * Deletes only the rows that match all three of server, book and user.
	 */
	public static void deleteBookDBInUser(String serverId, String bookId, String userId){
		DBSelection where = selectionWithServerId(serverId).addParameter("mediaId", bookId).addParameter("userId", userId);
		Global.db.tableBook.delete(where);
	}

	/**
	 * Passes null for both arguments, so this delete adds no server or user filter, unlike the
	 * other deletes.
	 */
	public static void deleteAll(){
		Global.db.tableBook.delete(null, null);
	}

	/**
	 * Matches on server and book only, so matching rows are removed for every user.
	 */
	public static void deleteBookInDB(String serverId, String bookId){
		DBSelection where = selectionWithServerId(serverId).addParameter("mediaId", bookId);
		Global.db.tableBook.delete(where);
	}

	/**
	 * Returns none whenever the subject config has AI Chinese, whatever value is stored.
	 */
	public eVoiceAssessType getVoiceAssess(){
		if (Global.subjectConfig.hasAiChinese()){
			return eVoiceAssessType.none;
		}
		return voiceAssess;
	}

	/**
	 * Returns the table's saveToDB result, or -1 when it throws. On failure it prints the stack
	 * trace and logs the table's file status info.
	 */
	public  long saveToDB(){
		try {
			return   Global.db.tableBook.saveToDB(this);
		} catch (Exception e) {
			e.printStackTrace();
			LSLogUtils.e(getTable().getFileStatusInfo());
		}
		return -1;
	}
}
