/*
 * A serializable content item that is filled from list responses and turned into the other models
 * the app needs. Its fields are public and mutable. The conversion methods copy a chosen subset
 * into a new SShare, SSimpleLesson, SMedia, ShareOption or SOpus. Object fields such as user and
 * lectureLiveContent are copied by reference, so the source and the result share those instances.
 * The toShare overloads pass down to the three-argument form, filling in false for the flags they
 * leave out. Equality depends only on contentId, compared ignoring case.
 */
package com.quanevan.service.social.model;

import android.text.TextUtils;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.media.model.BookDetail;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.ShareOption;
import com.quanevan.service.media.model.WordBook;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.social.model.course.LectureLiveContent;
import com.quanevan.service.social.model.course.eRecordType;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.service.user.model.SUser;

import java.io.Serializable;
import java.util.List;

public class Paper implements Serializable {

    public eFolderType folderType;

    public String lessonId;//对应包装卡关联Id
    public String mediaId;
    public eContentType contentType;

    public eAgcType agcType;
    public String contentId;
    public String shareId;
    public String title;
    public String ageDesc;
    public SUser user;
    public String snapshotUrl;//缩略图地址
    public String desc;
    public int lessonCount;
    public String date;//发布日期
    public boolean isSelected;
    public String groupId;
    public String reviewId;
    public String showId;
    public eShareGroupType shareGroupType;

    public boolean hasAudio;
    public boolean hasPhoto;
    public boolean hasText;
    public boolean hasVideo;     //是否有视频
    public boolean hasGate;      //是否有闯关游戏
    public boolean hasDubbing;   //是否有配音
    public boolean hasExam;      //是否有练习
    public boolean hasRelated;

    public boolean postilRedDotShow;
    public boolean audioRedDotShow;
    public boolean textRedDotShow;
    public String postilCommentId;      //有批注
    public String audioReviewId;        //有图片评语
    public String textReviewId;         //有文字评语

    public boolean defSmartMaterial; //有资料
    public String examUrl;             // 习题地址

    public List<BookDetail> bookDetails;
    public String parentId;

    public eRecordType recordType;
    public eRedoStatus redoStatus;
    public eBookType bookType;
    public eVoiceAssessType voiceAssess;            //语音测评功能
    public WordBook wordBook;                   //生字本
    public eOpenType openType; //是否可分享
    public boolean isActive;
    public boolean isLock;
    public String validDate;                // 提醒用户即将过期信息
    public boolean hasBookDetails;
    public LectureLiveContent lectureLiveContent;
    public String sourceContentId;//对应教材（教材类）、对应课程Id（资料课件类）
    public eContentType sourceContentType;//对应教材（教材类）、对应课程Id（资料课件类）
    public String paidBookType;//用户收费教材类型
    public int sortWeight;// 排序权重 用于直播课程排序
    public boolean canShow;//用于控制教材是否展示
    public String pointRead; //即点即读
    /**
     * Starts as true, so cached data is used unless a caller clears this flag.
     */
    public boolean useCache = true; // 是否使用缓存数据
    public int bookVersion;// 1 2.0 2 2.1

    public String srcCode; // 2.1用于扫码

    /**
     * Starts as "" rather than null, so reading it before the server fills it still gives a
     * string.
     */
    public String relatedValidDate = ""; //横向资料过期时间
    public boolean isRelatedActive; //横向资料是否激活
    public boolean isRelatedLock; //横向资料是否锁定

    public SShare toShare() {
        return toShare(false);
    }

    public SShare toShare(boolean isLectureBook) {
        return toShare(isLectureBook, false);
    }

    /**
     * Builds an SShare from this paper. Three fields are derived instead of copied: lessonId,
     * mediaId and shareId. Everything else is copied one to one, including shareUser, mediaType
     * and openWith, which are declared further down the class.
     */
    public SShare toShare(boolean isLectureBook, boolean isParent) {
        SShare sShare = new SShare();
        sShare.isLectureBook = isLectureBook;
        sShare.contentType = contentType;
        sShare.lessonCount = lessonCount;
        sShare.groupId = groupId;
        // Uses contentId only when both conditions hold. For example, with isParent true and a
        // SeriesCourseContent type, lessonId becomes contentId. With isParent true and any other
        // type, it stays the paper's lessonId.
        sShare.lessonId = isParent && contentType == eContentType.SeriesCourseContent ? contentId : lessonId;
        sShare.mediaId = mediaId;
        sShare.agcType = agcType;
        // A null mediaId falls back to contentId, but only for the nine content types listed.
        // Other types keep the null.
        if (mediaId == null && (contentType == eContentType.Agc ||
                contentType == eContentType.AgcShow ||
                contentType == eContentType.EduShow ||
                contentType == eContentType.Folder ||
                contentType == eContentType.CoursewareGroup ||
                contentType == eContentType.EduStory ||
                contentType == eContentType.EduBook ||
                contentType == eContentType.Dubbing ||
                contentType == eContentType.LectureLiveContent)) {
            sShare.mediaId = contentId;
        }
        // For a Folder, any shareId sent by the server is replaced with the type's toString
        // followed by contentId. Every other type starts from the stored shareId.
        sShare.shareId = contentType == eContentType.Folder ? contentType.toString() + contentId : shareId;
        // This has to run after the line above, because it reads sShare.shareId. An EduLesson or
        // EduBook with no shareId gets the same toString-plus-contentId form, while a non-null
        // shareId is kept.
        sShare.shareId = (contentType == eContentType.EduLesson || contentType == eContentType.EduBook) && sShare.shareId == null ? contentType.toString() + contentId : sShare.shareId;
        sShare.snapshotUrl = snapshotUrl;
        sShare.title = title;
        sShare.ageDesc = ageDesc;
        sShare.bookType = bookType;
        sShare.voiceAssess = voiceAssess;
        sShare.examUrl = examUrl;
        sShare.hasExam = hasExam;
        sShare.hasDubbing = hasDubbing;
        sShare.user = user;
        sShare.shareUser = shareUser;
        sShare.hasAudio = hasAudio;
        sShare.hasPhoto = hasPhoto;
        sShare.hasVideo = hasVideo;
        sShare.hasRelated = hasRelated;
        sShare.hasText = hasText;
        sShare.sourceContentType = sourceContentType;
        sShare.sourceContentId = sourceContentId;
        // The target field is spelled isActivate, not isActive.
        sShare.isActivate = isActive;
        sShare.isLock = isLock;
        sShare.validDate = validDate;
        sShare.openType = openType;
        sShare.lectureLiveContent = this.lectureLiveContent;
        sShare.folderType = this.folderType;
        sShare.paidBookType = this.paidBookType;
        sShare.description = this.desc;
        sShare.mediaType = this.mediaType;
        sShare.openWith = this.openWith;
        return sShare;
    }

    /**
     * Sets the lesson's mediaId from contentId, not from this paper's mediaId field.
     */
    public SSimpleLesson toAgcSimpleLesson() {
        SSimpleLesson lesson = new SSimpleLesson();
        lesson.lessonId = this.lessonId;
        lesson.setContentType(this.contentType);
        lesson.title = this.title;
        lesson.snapshotUrl = this.snapshotUrl;
        lesson.mediaId = this.contentId;
        lesson.hasAudio = this.hasAudio;
        lesson.hasVideo = this.hasVideo;
        lesson.hasPhoto = this.hasPhoto;
        lesson.sourceContentId = this.sourceContentId;
        lesson.sourceContentType = this.sourceContentType;
        lesson.paidBookType = this.paidBookType;
        return lesson;
    }

    /**
     * As with the lesson conversion, mediaId comes from contentId. userId becomes "" when there is
     * no user, instead of null.
     */
    public SMedia toMedia() {
        SMedia media = new SMedia();
        media.contentType = contentType;
        media.lessonCount = lessonCount;
        media.mediaId = contentId;
        media.snapshotUrl = snapshotUrl;
        media.title = title;
        media.ageDesc = ageDesc;
        media.bookType = bookType;
        media.voiceAssess = voiceAssess;
        media.hasExam = hasExam;
        media.hasVideo = hasVideo;
        media.hasGate = hasGate;
        media.hasDubbing = hasDubbing;
        media.paidBookType=paidBookType;
        media.userId = user != null ? user.userId : "";
        media.desc = desc;
        return media;
    }

    /**
     * The index is always "0". Only the id, type and the given share type and destination are
     * carried over.
     */
    public ShareOption toShareOption(ShareOption.eShareType type, String destId) {
        ShareOption option = new ShareOption();
        option.mediaId = contentId;
        option.shareType = type;
        option.index = "0";
        option.contentType = contentType;
        option.destId = destId;

        return option;
    }

    /**
     * Two papers are equal when their content ids match ignoring case. A null contentId on
     * either side is compared as an empty string.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Paper) {
            Paper paper = (Paper) obj;
            return paper.getContentId().equalsIgnoreCase(getContentId());
        }
        return false;
    }

    public String getShareId() {
        return shareId;
    }

    /**
     * Both sides of equals call this, so it must never return null. Null and "" both map to "".
     */
    public String getContentId() {
        return TextUtils.isEmpty(contentId) ? "" : contentId;
    }

    /**
     * A constant keeps the rule that equal papers have equal hashes, whatever the letter case of
     * contentId.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    public boolean hasReview() {
        // True as soon as any one of the text review, audio review or postil comment ids has a
        // value.
        return ResponseChecker2.hasValue(this.textReviewId) || ResponseChecker2.hasValue(this.audioReviewId) || ResponseChecker2.hasValue(this.postilCommentId);
    }

    public boolean isCoursewareGroup() {
        return contentType == eContentType.CoursewareGroup;
    }

    public boolean isFolder() {
        return contentType == eContentType.Folder;
    }

    public boolean isHomework() {
        // Because && binds tighter than ||, this is true when recordType is answer, or when
        // contentType is CustomAnswer.
        return recordType != null && recordType == eRecordType.answer || contentType != null && contentType == eContentType.CustomAnswer;
    }

    public boolean isRedo() {
        return redoStatus != null && redoStatus == eRedoStatus.redo;
    }

    public SUser shareUser; // 分享者
    public eQueryMeidaType mediaType;
    public int openWith;

    /**
     * Builds an SOpus, taking its id from contentId.
     */
    public SOpus tOpus(){
        SOpus opus = new SOpus();
        opus.id = this.contentId;
        opus.title = this.title;
        opus.contentType = this.contentType;
        opus.snapshotUrl = this.snapshotUrl;
        opus.date = this.date;
        opus.hasAudio = this.hasAudio;
        opus.hasPhoto = this.hasPhoto;
        opus.hasText = this.hasText;
        opus.hasVideo = this.hasVideo;
        opus.recordType = this.recordType;
        opus.redoStatus = this.redoStatus;
        // userId is set only when a user with a non-empty id is present, so otherwise it keeps its
        // default. Long.valueOf throws NumberFormatException if the id is not a decimal number.
        if(this.user != null && !TextUtils.isEmpty(this.user.userId)){
            opus.userId = Long.valueOf(this.user.userId);
        }
        return opus;
    }
}
