/*
 * A serializable record of one content item as the server sends it, holding ids, display text,
 * capability flags and nested user, book and lecture data. Equality uses getContentId and ignores
 * case. hashCode returns one constant, so any two equal papers hash alike. The to* methods copy
 * chosen subsets of fields into other model types: SMedia, SShare in two different shapes
 * (toSShare and toShare), SOpus, SSimpleLesson and ShareOption. toShare is the one that derives
 * values instead of only copying them, choosing mediaId, shareId and lessonId from contentType. No
 * conversion changes this object.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iIDObj;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.BookDetail;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.PagePointReadItemArgus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ShareOption;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.WordBook;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eTaskType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eVoiceAssessType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.ExamQuestionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.LectureLiveContent;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eRecordType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SOpus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;

import java.io.Serializable;
import java.util.List;

public class Paper  implements Serializable, iIDObj {
    /**
     * Main id of the item. equals compares it through getContentId, and getID returns it raw. Most
     * conversions copy it into mediaId; toSimpleLesson also copies it into lessonId, and toShare
     * uses it only in some cases.
     */
    public String contentId;
    public String title;
    public String desc;
    public String snapshotUrl;
    public int sortWeight;
    public String parentId;
    public String groupId;
    public String lessonId;
    /**
     * Copied as lessonCount by toMedia and toShare; toSShare and toSimpleLesson take questionCount
     * instead.
     */
    public int lessonCount;
    public String ageDesc;
    public String examUrl;
    /**
     * Copied as is by toSShare and toSimpleLesson. toShare replaces it for folders and fills it
     * for EduLesson or EduBook items when it is null.
     */
    public String shareId;//分享id
    /**
     * Drives isFolder, isCoursewareGroup and isHomework, and the derived mediaId, shareId and
     * lessonId in toShare. toAgcSimpleLesson passes it through the SSimpleLesson setter rather
     * than the field.
     */
    public eContentType contentType;
    public eBookType bookType;
    public boolean hasExam;
    public boolean hasDubbing;
    public eVoiceAssessType voiceAssess;
    public int bookVersion;
    public String pointRead;//点读内容
    /**
     * isFolder tests contentType, not this field; toShare only copies it across.
     */
    public eFolderType folderType; //是否是目录

    /**
     * May be null. toMedia then sends an empty userId, and tOpus leaves userId unset.
     */
    public SUser user;
    public SUser shareUser;//分享是的用户
    public String sourceContentId;
    public eContentType sourceContentType;

    public boolean hasPhoto;
    public boolean hasAudio;
    public boolean hasText;
    public boolean hasVideo;
    public boolean hasGate;
    public String date;
    /**
     * Read by isHomework and copied into SOpus by tOpus.
     */
    public eRecordType recordType;//录制类型
    /**
     * Read by isRedo, where null counts as not redo; tOpus copies it.
     */
    public eRedoStatus redoStatus;//重做状态

    //看录音
    public String reviewId;//录音评测id
    public String textReviewId;//录音评测id
    public String audioReviewId;//录音评测id
    public String postilCommentId; // 今日批注评语

    public boolean textRedDotShow;//是否显示文字评语红点
    public boolean audioRedDotShow;//是否显示语音评语红点
    public boolean postilRedDotShow;//是否显示批注评语红点

    public boolean canShow;//是否显示

    /**
     * Copied by toShare, which falls back to contentId when this is null and contentType is in its
     * fixed list.
     */
    public String mediaId;
    public String examId;

    //百词斩
    public WordBook wordBook;
    public boolean isActive;//是否已经生效
    public boolean isLock;//是否已经锁住
    public String validDate;//到期时间
    /**
     * Starts true, unlike the other boolean flags here, which default to false.
     */
    public boolean useCache = true;//缓存
    public eOpenType openType;
    public String paidBookType;
    public LectureLiveContent lectureLiveContent;

    public eAgcType agcType;

    public eShareGroupType shareGroupType;

    //smart-meterial
    public String relatedValidDate = "";
    public boolean isRelatedActive = false;
    public boolean hasRelated;

    //unit
    public boolean isRelatedLock;// 关联资料是否锁住
    public boolean defSmartMaterial;// 默认是否打开智能素材

    //server返回，客户端做是否选中处理，true 选中， false 未选中
    public boolean isSelected;

    public String srcCode;//来源
    public boolean hasBookDetails;//是否有课程
    public List<BookDetail> bookDetails;
    public eQueryMeidaType mediaType;

    public int openWith;// 0, 放大模式. 1, 小窗口模式. 2, 看录音模式. 3, 练习模式

    //分享大挑战返回的字段
    public String exerciseListUrl;

    /**
     * Used in place of the lessonCount field when toSShare and toSimpleLesson fill lessonCount.
     */
    public int questionCount;// 课程数量

    public String bookId;

    public String seriesId;

    public String moduleType;

    public String bookName;

    public String categoryId;

    public String code;//paidBookType

    public String inst;//机构类型

    public String audioUrl;//音频链接---

    public String videoUrl;//视频链接---

    public String audioSecond;//音频时长
    public String videoSecond;//视频时长
    public String origin;
    public String recordDur;

    //啦啦队返回
    public String bookTitle;

    //根据contentType 确定类型  例如：融合词  考试类型是exam，互动的类型为
    //内容块互动：（XXX）Interactive
    //融合词：（XXX）withImage
    //单词：（XXX）enWord
    //跟读：（XXX）readWithMe
    //情景对话：（XXX）dialog
    //随堂测：（XXX）SSC
    public ExamQuestionType examQuestionType;

    public String domain;

    public Integer[] contentIndexs;
    public boolean paid;
    public List<eTaskType> taskTypes;
    public List<PagePointReadItemArgus> workReadItems;

    /**
     * Copies contentId into mediaId, along with the title, cover, age, book, price-type and
     * capability fields. shareId, source ids and the review fields are not carried over.
     */
    public SMedia toMedia() {
        SMedia media=new SMedia();
        media.contentType=this.contentType;
        media.lessonCount = this.lessonCount;
        media.mediaId=this.contentId;
        media.snapshotUrl=this.snapshotUrl;
        media.title=this.title;
        media.ageDesc=this.ageDesc;
        media.bookType=this.bookType;
        media.voiceAssess=this.voiceAssess;
        media.hasExam=this.hasExam;
        media.hasVideo=this.hasVideo;
        media.hasGate=this.hasGate;
        media.hasDubbing=this.hasDubbing;
        media.paidBookType = this.paidBookType;
        // Gives an empty string instead of null when there is no user. A user whose userId is null
        // still passes null through.
        media.userId =((this.user!=null)?this.user.userId:"");
        media.desc=this.desc;
        return media;
    }

    /**
     * Copied by both toSShare and toShare.
     */
    public String serverId;

    /**
     * A smaller SShare shape than toShare. It takes lessonCount from questionCount and copies
     * shareId unchanged. It also adds examId, category, series, module, book and isFixUpBook,
     * which toShare leaves out.
     */
    public SShare toSShare() {
        SShare share = new SShare();
        share.mediaId = this.contentId;
        share.contentType = this.contentType;
        share.title = this.title;
        share.snapshotUrl = this.snapshotUrl;
        share.examUrl = this.examUrl;
        share.shareId = this.shareId;
        share.categoryId = this.categoryId;
        share.seriesId = this.seriesId;
        share.moduleType = this.moduleType;
        share.bookId = this.bookId;
        share.lessonCount = this.questionCount;
        share.domain = this.domain;
        share.serverId = this.serverId;
        share.examId = this.examId;
        share.isFixUpBook = this.isFixUpBook;
        return share;
    }

    /**
     * Within this class, read only by toSShare; toString leaves it out.
     */
    public boolean isFixUpBook;

    public Paper() {
    }

    /**
     * Null or empty ids on the other side read as "" through getContentId. The same holds for
     * this.contentId, so a null id matches a null or empty one.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Paper) {
            Paper paper = (Paper) obj;
            // The comparison ignores case, so ids "ab12" and "AB12" make two papers equal.
            return paper.getContentId().equalsIgnoreCase(this.getContentId());
        }
        return false;
    }

    /**
     * Never returns null: a null or empty contentId comes back as an empty string. This lets
     * equals call equalsIgnoreCase without a null check.
     */
    public String getContentId() {
        if (TextUtils.isEmpty(this.contentId)) {
            return "";
        }
        return contentId;
    }

    /**
     * Unlike getContentId, this returns the raw field, so callers using the iIDObj view can get
     * null.
     */
    @Override
    public String getID() {
        return contentId;
    }

    public String getShareId() {
        return shareId;
    }

    /**
     * True when at least one of the text, audio or postil ids passes ServiceUtils.isValidId.
     * reviewId is not consulted.
     */
    public boolean hasReview() {
        return ServiceUtils.isValidId(this.textReviewId)
                || ServiceUtils.isValidId(this.audioReviewId)
                || ServiceUtils.isValidId(this.postilCommentId);
    }

    public boolean isCoursewareGroup() {
        return contentType == eContentType.CoursewareGroup;
    }

    public boolean isFolder() {
        return contentType == eContentType.Folder;
    }

    /**
     * Either test is enough. It is homework when recordType is answer, or when contentType is
     * CustomAnswer whatever recordType holds, including null.
     */
    public boolean isHomework() {
        if (recordType != null && recordType == eRecordType.answer) {
            return true;
        }
        if (contentType != null && contentType == eContentType.CustomAnswer) {
            return true;
        }
        return false;
    }

    /**
     * Only eRedoStatus.redo counts; a null status reads as false.
     */
    public boolean isRedo() {
        return redoStatus != null && redoStatus == eRedoStatus.redo;
    }

    /**
     * Copies the id, title, type, cover, date, media flags and the record and redo states into an
     * SOpus. userId is set only when user exists and its userId is non-empty; otherwise SOpus
     * keeps its own default.
     */
    public SOpus tOpus() {
        SOpus sOpus = new SOpus();
        sOpus.id = this.contentId;
        sOpus.title = this.title;
        sOpus.contentType = this.contentType;
        sOpus.snapshotUrl = this.snapshotUrl;
        sOpus.date = this.date;
        sOpus.hasAudio = this.hasAudio;
        sOpus.hasPhoto = this.hasPhoto;
        sOpus.hasText = this.hasText;
        sOpus.hasVideo = this.hasVideo;
        sOpus.recordType = this.recordType;
        sOpus.redoStatus = this.redoStatus;
        if (this.user != null && !TextUtils.isEmpty(this.user.userId)) {
            sOpus.userId = this.user.userId;
        }
        return sOpus;
    }

    /**
     * Keeps lessonId as lessonId and contentId as mediaId, and carries the source ids and
     * paidBookType. contentType goes through setContentType instead of the direct field write that
     * toSimpleLesson uses.
     */
    public SSimpleLesson toAgcSimpleLesson() {
        SSimpleLesson sSimpleLesson = new SSimpleLesson();
        sSimpleLesson.lessonId = this.lessonId;
        sSimpleLesson.setContentType(this.contentType);
        sSimpleLesson.title = this.title;
        sSimpleLesson.snapshotUrl = this.snapshotUrl;
        sSimpleLesson.mediaId = this.contentId;
        sSimpleLesson.hasAudio = this.hasAudio;
        sSimpleLesson.hasVideo = this.hasVideo;
        sSimpleLesson.hasPhoto = this.hasPhoto;
        sSimpleLesson.sourceContentId = this.sourceContentId;
        sSimpleLesson.sourceContentType = this.sourceContentType;
        sSimpleLesson.paidBookType=this.paidBookType;
        return sSimpleLesson;
    }

    /**
     * Writes contentId into both mediaId and lessonId, ignoring the lessonId field. It takes
     * lessonCount from questionCount and carries the exam, series, book and module fields.
     */
    public SSimpleLesson toSimpleLesson() {
        SSimpleLesson sSimpleLesson = new SSimpleLesson();
        sSimpleLesson.mediaId = this.contentId;
        sSimpleLesson.contentType = this.contentType;
        sSimpleLesson.title = this.title;
        sSimpleLesson.snapshotUrl = this.snapshotUrl;
        sSimpleLesson.examUrl = this.examUrl;
        sSimpleLesson.shareId = this.shareId;
        sSimpleLesson.categoryId = this.categoryId;
        sSimpleLesson.seriesId = this.seriesId;
        sSimpleLesson.lessonId = this.contentId;
        sSimpleLesson.bookId = this.bookId;
        sSimpleLesson.moduleType = this.moduleType;
        sSimpleLesson.bookName = this.bookName;
        sSimpleLesson.lessonCount = this.questionCount;
        sSimpleLesson.examId = this.examId;
        sSimpleLesson.examQuestionType = this.examQuestionType;
        return sSimpleLesson;
    }

    /**
     * Every paper hashes to 0. This keeps hashCode consistent with equals: ids that differ only in
     * case make equal papers, so they must hash alike.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        // Lists nearly every field, including showId declared at the end. It leaves out
        // contentIndexs, paid, taskTypes, workReadItems and isFixUpBook.
        return "Paper{" +
                "contentId='" + contentId + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", snapshotUrl='" + snapshotUrl + '\'' +
                ", sortWeight=" + sortWeight +
                ", parentId='" + parentId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", lessonId='" + lessonId + '\'' +
                ", lessonCount=" + lessonCount +
                ", ageDesc='" + ageDesc + '\'' +
                ", examUrl='" + examUrl + '\'' +
                ", shareId='" + shareId + '\'' +
                ", contentType=" + contentType +
                ", bookType=" + bookType +
                ", hasExam=" + hasExam +
                ", hasDubbing=" + hasDubbing +
                ", voiceAssess=" + voiceAssess +
                ", bookVersion=" + bookVersion +
                ", pointRead='" + pointRead + '\'' +
                ", folderType=" + folderType +
                ", user=" + user +
                ", shareUser=" + shareUser +
                ", sourceContentId='" + sourceContentId + '\'' +
                ", sourceContentType=" + sourceContentType +
                ", hasPhoto=" + hasPhoto +
                ", hasAudio=" + hasAudio +
                ", hasText=" + hasText +
                ", hasVideo=" + hasVideo +
                ", hasGate=" + hasGate +
                ", date='" + date + '\'' +
                ", recordType=" + recordType +
                ", redoStatus=" + redoStatus +
                ", reviewId='" + reviewId + '\'' +
                ", textReviewId='" + textReviewId + '\'' +
                ", audioReviewId='" + audioReviewId + '\'' +
                ", postilCommentId='" + postilCommentId + '\'' +
                ", textRedDotShow=" + textRedDotShow +
                ", audioRedDotShow=" + audioRedDotShow +
                ", postilRedDotShow=" + postilRedDotShow +
                ", showId='" + showId + '\'' +
                ", canShow=" + canShow +
                ", mediaId='" + mediaId + '\'' +
                ", examId='" + examId + '\'' +
                ", wordBook=" + wordBook +
                ", isActive=" + isActive +
                ", isLock=" + isLock +
                ", validDate='" + validDate + '\'' +
                ", useCache=" + useCache +
                ", openType=" + openType +
                ", paidBookType='" + paidBookType + '\'' +
                ", lectureLiveContent=" + lectureLiveContent +
                ", agcType=" + agcType +
                ", shareGroupType=" + shareGroupType +
                ", relatedValidDate='" + relatedValidDate + '\'' +
                ", isRelatedActive=" + isRelatedActive +
                ", hasRelated=" + hasRelated +
                ", isRelatedLock=" + isRelatedLock +
                ", defSmartMaterial=" + defSmartMaterial +
                ", isSelected=" + isSelected +
                ", srcCode='" + srcCode + '\'' +
                ", hasBookDetails=" + hasBookDetails +
                ", bookDetails=" + bookDetails +
                ", mediaType=" + mediaType +
                ", openWith=" + openWith +
                ", exerciseListUrl='" + exerciseListUrl + '\'' +
                ", questionCount=" + questionCount +
                ", bookId='" + bookId + '\'' +
                ", seriesId='" + seriesId + '\'' +
                ", moduleType='" + moduleType + '\'' +
                ", bookName='" + bookName + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", code='" + code + '\'' +
                ", inst='" + inst + '\'' +
                ", audioUrl='" + audioUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", audioSecond='" + audioSecond + '\'' +
                ", videoSecond='" + videoSecond + '\'' +
                ", origin='" + origin + '\'' +
                ", recordDur='" + recordDur + '\'' +
                ", bookTitle='" + bookTitle + '\'' +
                ", examQuestionType=" + examQuestionType +
                ", domain='" + domain + '\'' +
                ", serverId='" + serverId + '\'' +
                '}';
    }

    /**
     * Same as toShare(false, false): not a lecture book, and no swap of contentId into lessonId.
     */
    public SShare toShare() {
        return toShare(false, false);
    }

    /**
     * Only the id, type and target vary per paper. index is always "0", and toUserId is stored as
     * destId without a check.
     */
    public ShareOption toShareOption(ShareOption.eShareType shareType, String toUserId) {
        ShareOption opt = new ShareOption();
        opt.mediaId = contentId;
        opt.shareType = shareType;
        opt.index = "0";
        opt.contentType = contentType;
        opt.destId = toUserId;
        return opt;
    }

    /**
     * Shorthand for the full overload with shareEdu false.
     */
    public SShare toShare(boolean isLectureBook) {
        return toShare(isLectureBook, false);
    }

    /**
     * The fullest conversion. Most fields are copied straight across, and three are derived below
     * from contentType and the flags passed in.
     */
    public SShare toShare(boolean isLectureBook, boolean shareEdu) {
        SShare share = new SShare();
        share.isLectureBook = isLectureBook;
        share.contentType = this.contentType;
        share.lessonCount = this.lessonCount;
        share.groupId = this.groupId;
        // With shareEdu on and a SeriesCourseContent item, contentId becomes the lessonId.
        // Otherwise the lessonId field is sent as is, even when it is null.
        share.lessonId = shareEdu && this.contentType == eContentType.SeriesCourseContent ? this.contentId : this.lessonId;
        share.mediaId = this.mediaId;
        share.agcType = agcType;

        // mediaId falls back to contentId only when this.mediaId is null and the type is one of
        // the nine listed. For any other type, such as EduLesson, a null mediaId stays null. A
        // non-null mediaId is never replaced.
        if (share.mediaId == null && (this.contentType == eContentType.Agc || this.contentType == eContentType.AgcShow || this.contentType == eContentType.EduShow || this.contentType == eContentType.Folder || this.contentType == eContentType.CoursewareGroup || this.contentType == eContentType.EduStory || this.contentType == eContentType.EduBook || this.contentType == eContentType.Dubbing || this.contentType == eContentType.LectureLiveContent)) {
            share.mediaId = this.contentId;
        }

        String shareId = this.shareId;
        // Folders always get a built shareId, the type's toString followed by contentId, which
        // replaces any server value.
        if (this.contentType == eContentType.Folder) {//文件夹，shareId 为类型加 contentId
            shareId = this.contentType.toString() + this.contentId;
        }
        share.shareId = shareId;
        // EduLesson and EduBook build the same kind of id, but only when the server sent no
        // shareId. Folder is handled above and cannot reach this test, so it sees the original
        // shareId.
        if ((this.contentType == eContentType.EduLesson || this.contentType == eContentType.EduBook) && shareId == null) {//精品课或精品系列课
            share.shareId = this.contentType.toString() + this.contentId;
        }

        share.snapshotUrl = this.snapshotUrl;
        share.title = this.title;

        share.ageDesc = this.ageDesc;
        share.bookType = this.bookType;
        share.voiceAssess = this.voiceAssess;
        share.examUrl = this.examUrl;
        share.hasExam = this.hasExam;
        share.hasDubbing = this.hasDubbing;

        share.user = this.user;
        share.shareUser = this.shareUser;

        share.hasAudio = this.hasAudio;
        share.hasPhoto = this.hasPhoto;
        share.hasVideo = this.hasVideo;
        share.hasRelated = this.hasRelated;
        share.hasText = this.hasText;

        share.sourceContentType = this.sourceContentType;
        share.sourceContentId = this.sourceContentId;

        // The target field name differs here: isActive is stored as isActivate.
        share.isActivate = this.isActive;
        share.isLock = this.isLock;
        share.validDate = this.validDate;
        share.openType = this.openType;
        share.lectureLiveContent = this.lectureLiveContent;
        share.folderType = this.folderType;
        share.paidBookType = this.paidBookType;
        // desc is sent under the name description.
        share.description = this.desc;
        share.mediaType = this.mediaType;
        share.openWith = this.openWith;
        share.shareGroupType = this.shareGroupType;
        share.domain = this.domain;
        share.serverId = this.serverId;
        return share;
    }

    /**
     * Within this class it is read only by toString.
     */
    public String showId;
}
