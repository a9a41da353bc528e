/*
 * Serializable holder for one item to share: its id, title, content type, category, share group,
 * book and agc types, single-lesson flag, snapshot and message. Each constructor fills only the
 * fields its source provides and leaves the rest null or false. Readers should therefore use only
 * the fields that match the way an object was built. The two constructors that take an eAgcType
 * also derive categoryType from it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eAgcType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eCategoryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShareGroupType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Book;

import java.io.Serializable;

public class ShareParamter implements Serializable {
    public String mContentTitle;
    public String snapshotUrl; // 快照

    public String mContentId;
    public eContentType mContentType;
    /**
     * Set only by the constructors that take an agcType; other constructors leave it null.
     */
    public eCategoryType categoryType;
    public eShareGroupType shareGroupType;

    public eBookType mBookType ;
    public eAgcType mAgcType;
    public boolean mSingleLesson;

    /**
     * No constructor sets it; callers assign it directly.
     */
    public String mMessage;

    /**
     * Empty constructor for callers that set the public fields one by one.
     */
    public ShareParamter() {
    }

    public ShareParamter(String contentId, String contentTitle, eContentType contentType) {
        this.mContentId = contentId;
        this.mContentTitle = contentTitle;
        this.mContentType = contentType;
    }

    public ShareParamter(String contentId, String contentTitle, eContentType contentType, eAgcType agcType) {
        this.mContentId = contentId;
        this.mContentTitle = contentTitle;
        this.mContentType = contentType;

        this.mAgcType = agcType;
        // Example: music_score gives music_inst_all, and any other non-null type gives
        // courseware_inst_all. A null agcType also falls back to music_inst_all.
        if (agcType != null) {
            this.categoryType = (agcType == eAgcType.music_score ? eCategoryType.music_inst_all : eCategoryType.courseware_inst_all);
        } else {
            categoryType = eCategoryType.music_inst_all;
        }
    }

    public ShareParamter(String contentId, String contentTitle, eContentType contentType, eAgcType agcType, eShareGroupType shareGroupType) {
        this.mContentId = contentId;
        this.mContentTitle = contentTitle;
        this.mContentType = contentType;

        this.mAgcType = agcType;
        if (agcType != null) {
            this.categoryType = (agcType == eAgcType.music_score ? eCategoryType.music_inst_all : eCategoryType.courseware_inst_all);
        } else {
            categoryType = eCategoryType.music_inst_all;
        }
        // Only this constructor sets shareGroupType.
        this.shareGroupType = shareGroupType;
    }

    public ShareParamter(Book book) {
        this.mContentId = book.getMediaId();
        this.mContentTitle = book.getTitle();
        mBookType = book.getBookType();
        // The content type is EduBook only when the book reports a book type; otherwise it stays
        // null.
        if (mBookType != null) {
            this.mContentType = eContentType.EduBook;
        }
        // True only when the book has exactly one lesson; zero or several lessons give false.
        this.mSingleLesson = book.getLessonCount() == 1;
    }

    public ShareParamter(SShare share) {
        this.mContentId = share.mediaId;
        this.mContentTitle = share.title;
        this.mContentType = share.contentType;
        this.mBookType = share.bookType;
        // Same rule as for a book: true only for a lesson count of exactly 1.
        this.mSingleLesson = share.lessonCount == 1;
        this.snapshotUrl = share.snapshotUrl;
    }

    public ShareParamter(Paper paper) {
        // Only the content type is copied; the id, title and other fields stay null.
        this.mContentType = paper.contentType;
    }
}
