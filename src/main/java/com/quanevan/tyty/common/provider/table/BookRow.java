/*
 * Maps rows of the book table to objects. It offers static helpers to delete and look up books,
 * and three methods that fill a row from server models before it is saved. Lookups and most
 * deletes start from selectionWithServerId() and filter on mediaId, userId or both. fromSShare,
 * fromSMedia and fromPaper each set serverId from the session, choose the mediaId, copy display
 * and access fields, and replace extraJson with a new BookExtra. fromSMedia and fromPaper also
 * serialize bookDetails with Gson.
 */
package com.quanevan.tyty.common.provider.table;

import android.database.Cursor;

import com.google.gson.Gson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.BookExtra;
import com.quanevan.common.db.common.RowMapper;
import com.quanevan.common.db.common.TableRowBase;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eFolderType;
import com.quanevan.service.social.model.eOpenType;
import com.quanevan.tyty.common.app.AppContext;

import java.util.ArrayList;


public class BookRow extends TableRowBase {

    public static void deleteBookDBInUser(String id, String userId) {
        // Removes the book only for the given user, within the serverId condition.
        AppContext.db.bookTable.deleteBySelection(TableRowBase
                .selectionWithServerId()
                .whereEq("mediaId", id)
                .whereEq("userId", userId));
    }

    public static void deleteBookInDB(String id) {
        // Removes the book for every user within the serverId condition.
        AppContext.db.bookTable.deleteBySelection(TableRowBase
                .selectionWithServerId()
                .whereEq("mediaId", id));
    }

    public static void deleteAll() {
        // With no filter at all, this clears every book row for all users and servers.
        AppContext.db.bookTable.deleteWhere(null, null);
    }

    public static BookRow queryBookById(String id) {
        Cursor cursor = AppContext
                .db
                .bookTable
                .querySelection(null,
                        selectionWithServerId()
                                .whereEq("mediaId", id), null);
        if (null == cursor) return null;
        cursor.moveToFirst();
        // The body returns on its first pass, so at most the first matching row is read and any
        // other rows with the same mediaId are ignored. The cursor is closed on both return paths.
        while (!cursor.isAfterLast()) {
            BookRow book = new BookRow(cursor);
            cursor.close();
            return book;
        }
        cursor.close();
        return null;
    }

    public static ArrayList<BookRow> queryAllBooks() {
        Cursor cursor = AppContext
                .db
                .bookTable
                .querySelection(null,
                        selectionWithServerId()
                                .whereEq("userId", AppContext.appSession.currentUser.userId), null);
        ArrayList<BookRow> books = new ArrayList<>();
        // A null cursor yields an empty list rather than null, unlike queryBookById.
        if (null == cursor) return books;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            books.add(new BookRow(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return books;
    }


    public String serverId;

    public String userId;

    public String mediaId;

    public eVoiceAssessType voiceAssess;

    public eVoiceAssessType getVoiceAssess() {
        // When the config reports hasAiChinese, this getter returns none whatever is stored. The
        // public field itself still holds the stored value.
        if (AppContext.config.hasAiChinese()) return eVoiceAssessType.none;
        return voiceAssess;
    }

    public String title;

    public String cover_url;

    public String age;

    public String lessonId;

    public int book_version = 0;

    public int order_on_server;

    public BookExtra extraJson;

    public eOpenType openType;

    public eBookType booktype;
    public String paidBookType;
    public boolean isActive;
    public String validDate;

    public boolean showCopyright;

    /**
     * Starts as the text none. fromSMedia and fromPaper overwrite it with the source's pointRead.
     */
    public String pointRead = "none";

    public eFolderType folderType;

    public boolean hasBookDetails;
    public String bookDetails;

    //关联 延展 剧本参数
    public String shareUser;
    public String srcCode;
    public eContentType contentType;
    public String desc;

    //原lesson延伸单词
    public boolean isRelatedActive = false;//原课本延伸内容是否可用
    public String relatedValidDate = "";//延伸有效期


    /**
     * New objects take serverId from the current session user.
     */
    public BookRow() {
        serverId = AppContext.session.user.serverIdUser;
    }

    public BookRow(Cursor d) {
        RowMapper.load(this, d);
    }

    /**
     * Returns the shared book table. The helpers in this class reach AppContext.db.bookTable
     * directly instead.
     */
    protected static Table getTable() {
        return AppContext.db.bookTable;
    }

    public long saveToDB() {
        return AppContext.db.bookTable.save(this);
    }

    /**
     * Leaves pointRead, isActive, validDate, openType, folderType and bookDetails unchanged.
     * extraJson gets lessonCount and hasExam but not hasGate.
     */
    public void fromSShare(SShare sShare) {
        this.serverId = AppContext.session.user.serverIdUser;
        this.title = sShare.title;
        this.mediaId = sShare.mediaId;


        this.cover_url = sShare.snapshotUrl;
        this.age = sShare.ageDesc;

        this.booktype = sShare.bookType;
        this.paidBookType = sShare.paidBookType;
        this.voiceAssess = sShare.voiceAssess;


        this.extraJson = new BookExtra();
        this.extraJson.lessonCount = sShare.lessonCount;
        this.extraJson.hasExam = sShare.hasExam;

        this.contentType = sShare.contentType;
        // When the source has no share user, shareUser keeps its previous value. Otherwise only
        // the nickname is stored.
        if (null != sShare.shareUser) {
            this.shareUser = sShare.shareUser.nickname;
        }
    }

    public void fromSMedia(SMedia sMedia) {
        this.serverId = AppContext.session.user.serverIdUser;
        this.mediaId = sMedia.parentId;
        // A parentId of "0" makes the media's own mediaId the key. For example, parentId "0" with
        // mediaId "m1" stores m1, while parentId "p9" stores p9. A null parentId throws here.
        if (sMedia.parentId.equals("0")) this.mediaId = sMedia.mediaId;

        this.cover_url = sMedia.snapshotUrl;
        this.title = sMedia.title;
        this.age = sMedia.ageDesc;

        this.booktype = sMedia.bookType;
        this.paidBookType = sMedia.paidBookType;

        this.voiceAssess = sMedia.voiceAssess;


        // A fresh BookExtra replaces the old one, so no earlier extra values survive.
        this.extraJson = new BookExtra();
        this.extraJson.lessonCount = sMedia.lessonCount;
        this.extraJson.hasExam = sMedia.hasExam;
        this.extraJson.hasGate = sMedia.hasGate;

        this.pointRead = sMedia.pointRead;
        this.isActive = sMedia.isActive;
        this.validDate = sMedia.validDate;

        this.openType = sMedia.openType;
        this.showCopyright = sMedia.showCopyright;
        this.isRelatedActive = sMedia.isRelatedActive;
        this.relatedValidDate = sMedia.relatedValidDate;

        this.hasBookDetails = sMedia.hasBookDetails;
        Gson gson = new Gson();
        // bookDetails is stored as a JSON string, and Gson writes a null value as the text null.
        this.bookDetails = gson.toJson(sMedia.bookDetails);


        //剧本参数
        this.srcCode = sMedia.srcCode;
        this.desc = sMedia.desc;
        this.contentType = sMedia.contentType;

        if (null != sMedia.shareUser) {
            this.shareUser = sMedia.shareUser.nickname;
        }
    }

    public void fromPaper(Paper paper) {
        this.serverId = AppContext.session.user.serverIdUser;
        this.mediaId = paper.contentId;
        // EduLesson papers take mediaId and lessonId from the paper's own fields. Other types use
        // contentId as mediaId and leave lessonId unchanged.
        if (paper.contentType == eContentType.EduLesson) {
            this.mediaId = paper.mediaId;
            this.lessonId = paper.lessonId;
        }
        // A mediaId of "0" falls back to contentId. For example, an EduLesson paper with mediaId
        // "0" and contentId "c5" stores c5. A null mediaId throws here.
        if (this.mediaId.equals("0")) {
            this.mediaId = paper.contentId;
        }

        this.cover_url = paper.snapshotUrl;
        this.title = paper.title;
        this.age = paper.ageDesc;

        this.booktype = paper.bookType;
        this.paidBookType = paper.paidBookType;

        this.voiceAssess = paper.voiceAssess;


        // Unlike fromSMedia, this sets no hasGate, isActive, validDate, openType, showCopyright or
        // related-content fields.
        this.extraJson = new BookExtra();
        this.extraJson.lessonCount = paper.lessonCount;
        this.extraJson.hasExam = paper.hasExam;

        this.pointRead = paper.pointRead;

        // Only fromPaper sets folderType. The other two fill methods leave it as it was.
        this.folderType = paper.folderType;

        this.hasBookDetails = paper.hasBookDetails;
        Gson gson = new Gson();
        this.bookDetails = gson.toJson(paper.bookDetails);


        //剧本参数
        this.srcCode = paper.srcCode;
        this.desc = paper.desc;
        this.contentType = paper.contentType;

        if (null != paper.shareUser) {
            this.shareUser = paper.shareUser.nickname;
        }
    }
}
