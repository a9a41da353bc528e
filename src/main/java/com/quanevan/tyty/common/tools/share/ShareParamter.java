/*
 * Bundles what a share action needs to know about one piece of content: its id, title and content
 * type, plus, depending on the constructor, book type, agc type, category, group display type,
 * snapshot URL and single-lesson flag. Each constructor fills only the fields its source carries
 * and leaves the rest null or false. All fields stay public, so callers can set the remainder
 * afterwards, such as mMessage, which no constructor sets.
 */
package com.quanevan.tyty.common.tools.share;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eCategoryType;
import com.quanevan.service.social.model.eShareGroupType;
import com.quanevan.tyty.common.model.bookview.book.BookHolder;

import java.io.Serializable;

public class ShareParamter implements Serializable {
    public ShareParamter() {
    }

    public ShareParamter(String contentId, String contentTitle, eContentType contentType) {
        this.mContentId = contentId;
        this.mContentTitle = contentTitle;
        this.mContentType = contentType;
    }

    /**
     * Derives categoryType from the agc type. music_score maps to music_inst_all, any other
     * non-null value maps to courseware_inst_all, and null falls back to music_inst_all.
     */
    public ShareParamter(String contentId, String contentTitle, eContentType contentType, eAgcType mAgcType) {
        this.mContentId = contentId;
        this.mContentTitle = contentTitle;
        this.mContentType = contentType;
        this.mAgcType = mAgcType;
        if(mAgcType != null){
            this.categoryType = (mAgcType == eAgcType.music_score) ? eCategoryType.music_inst_all : eCategoryType.courseware_inst_all;
        }else {
            this.categoryType = eCategoryType.music_inst_all;
        }

    }

    /**
     * Uses the same category mapping as the four-argument constructor and also records how the
     * share is shown in a group.
     */
    public ShareParamter(String contentId, String contentTitle, eContentType contentType, eAgcType mAgcType, eShareGroupType shareGroupType) {
        this.mContentId = contentId;
        this.mContentTitle = contentTitle;
        this.mContentType = contentType;
        this.mAgcType = mAgcType;
        if(mAgcType != null){
            this.categoryType = (mAgcType == eAgcType.music_score) ? eCategoryType.music_inst_all : eCategoryType.courseware_inst_all;
        }else {
            this.categoryType = eCategoryType.music_inst_all;
        }
        this.shareGroupType = shareGroupType;
    }

    public ShareParamter(SShare mSShare) {
        this.mContentId = mSShare.mediaId;
        this.mContentTitle = mSShare.title;
        this.mContentType = mSShare.contentType;
        this.mBookType = mSShare.bookType;
        // Counts as a single lesson only when the count is exactly 1; zero or several lessons give
        // false.
        this.mSingleLesson = mSShare.lessonCount == 1;
        this.snapshotUrl = mSShare.snapshotUrl;

    }

    /**
     * Copies only the content type; the id and title stay null.
     */
    public ShareParamter(Paper paper){
        this.mContentType = paper.contentType;
    }

    public ShareParamter(BookHolder mBookHolder) {
        this.mContentId = mBookHolder.getContentId();
        this.mContentTitle = mBookHolder.getTitle();
        this.mBookType = mBookHolder.getBookType();
        // Sets the content type to EduBook only when the holder reports a book type; otherwise
        // mContentType stays null.
        if (mBookType != null) {
            this.mContentType = eContentType.EduBook;
        }
        this.mSingleLesson = mBookHolder.getLessonCount() == 1;
    }

    public eContentType mContentType;
    public String mContentId;
    public String mContentTitle;
    public boolean mSingleLesson;
    public String mMessage;
    public eBookType mBookType;
    public eAgcType mAgcType;

    public String snapshotUrl;
    public eCategoryType categoryType;
    public eShareGroupType shareGroupType;//用来控制群的形式显示
}
