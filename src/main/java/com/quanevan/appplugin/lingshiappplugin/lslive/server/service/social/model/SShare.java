/*
 * Serializable data holder for shared content or assigned work, combining content metadata, review
 * ids, task counters and user lists in public fields. Conversions move data between models:
 * fromMedia and fromPaper copy chosen fields in, while toPaper and toAgcSimpleLesson copy fields
 * out into new objects. toPaper also picks which id becomes the paper's contentId, based on
 * content type. Display helpers derive values from the same fields: the status name and color,
 * joined share-target names, and whether exam or play-record entries apply. getID exposes shareId
 * as the identity required by iIDObj, and the nested AssignmentsUser holds per-user task counts
 * with a display-name fallback.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iIDObj;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.LocalFlag;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SElmReview;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eTaskStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eVoiceAssessType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.ExamQuestionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.LectureLiveContent;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.task.eLabelType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.task.eViewStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.WorkCellShareUsers;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述：作品的分享实体
 */

public class SShare implements Serializable, iIDObj {


    public int commentCount;
    public eContentType contentType;
    public int lessonCount;
    public String date;
    public String description;
    public int flower;
    public String groupId;
    public String lessonId;
    public int likeCount;
    public String mediaId;
    public int playCount;
    public String shareId;
    public String smileUrl;
    public eAuditStatusType auditStatusType;
    public String snapshotUrl;
    public String desc;
    public String status;
    public eWorkcellStatus workcellStatus;
    public String title;
    public SUser user;
    public SUser shareUser;
    /**
     * Start and end times default to empty strings, so a freshly constructed share holds "" rather
     * than null here.
     */
    public String startDateTime = "";
    public String endDateTime = "";
    /**
     * hasReview counts this media review only when the review is non-null and its mediaId passes
     * ServiceUtils.isValidId.
     */
    public SElmReview review;
    public int duration;
    public eWorkcellType workcellType;
    public String ageDesc;
    public eBookType bookType;
    public String bookLevel;
    public LocalFlag localFlag;
    public eAssignType assignType;
    public String className;
    public eVoiceAssessType voiceAssess;
    /**
     * Together with postilCommentId and review, these are the four review sources that hasReview
     * checks; one valid id among them is enough.
     */
    public String textReviewId;
    public String audioReviewId;
    //批注的评论ID
    public String postilCommentId;
    //批注是否有红点
    public boolean textRedDotShow;
    /**
     * Red-dot flags for the text, audio and annotation reviews; no method in this class sets or
     * reads them except toString.
     */
    public boolean audioRedDotShow;
    public boolean postilRedDotShow;

    public String examUrl;
    public boolean hasExam;
    public boolean hasDubbing;

    /**
     * Media-kind flags feed isOnlyVideo, showPlayRecord(false), toPaper and toAgcSimpleLesson;
     * fromMedia and fromPaper leave them unchanged.
     */
    public boolean hasPhoto;
    public boolean hasAudio;
    public boolean hasText;
    public boolean hasVideo;
    public boolean hasRelated;
    public List<String> restDays;
    /**
     * Defaults to true, so the score shows unless a caller turns it off.
     */
    public boolean isShowScore = true;


    /**
     * Per-user assignment entry; every task count is a String, so callers must parse it before
     * doing arithmetic.
     */
    public static class AssignmentsUser {
        public String mobile;
        public String nickname;
        public String userId;
        public String userName;
        public String photoUrl;
        public eTaskStatus assignmentStatus;
        public String assignmentId;

        public String nicknameNote;

        public String doneTaskCount;
        public String totalTaskCount;
        public String commentedTaskCount;
        public String doingTaskCount;
        public String noStartCount;
        public String noCommentTaskCount;
        public String noCommentTaskCountV2;
        public String checkedTaskCount;

        /**
         * Picks a display name in priority order: nicknameNote, then nickname, then userName.
         * TextUtils.isEmpty treats null and "" alike, so an empty note falls through to the
         * nickname. If all three are empty, userName is returned as it is, which may be null.
         */
        public String getShowName() {
            if (!TextUtils.isEmpty(nicknameNote)) {
                return nicknameNote;
            }
            if (!TextUtils.isEmpty(nickname)) {
                return nickname;
            }
            return userName;
        }
    }

    /**
     * Open mode defaults to eOpenMode.normal rather than null.
     */
    public eOpenMode mOpenMode = eOpenMode.normal;

    public boolean isCanRecord;


    public String sourceContentId;
    public eContentType sourceContentType;

    public boolean isActivate;

    public boolean isLock;

    //课件窗口模式打开
    public int openWith;
    public String validDate;

    public eOpenType openType;

    public boolean isLectureBook;
    public String paidBookType;
    public boolean hasDoneExamPaper;
    //课堂信息
    public LectureLiveContent lectureLiveContent;
    //作品类型
    public eAgcType agcType;
    //文件夹类型
    public eFolderType folderType;
    /**
     * toString prints this array through Arrays.toString, so the elements appear rather than the
     * array reference.
     */
    public int[] contentIndexes;
    public eTaskChannel taskChannel;
    public String workcellId;
    public eLabelType labelType;
    public String completedNum;
    public String undoneNum;
    public eViewStatus viewStatus;
    public eLabelType lableType;
    public boolean autoCheck;
    public boolean autoEvaluate;
    /**
     * Each entry is an AssignmentsUser; only toString reads this list here.
     */
    public List<AssignmentsUser> allUsers;

    /**
     * Bound users drive getCombinedUser and isTeachUpload; in both, null and an empty list both
     * mean no bound users.
     */
    public List<ContentBindUser> contentBindUsers;
    //个人未评论
    public String noCommentCount;

    public String noCheckCount;
    public String urgeWorkcellDate;
    /**
     * Share targets read by getObjectName; the first entry's personalType or teamType decides how
     * the whole list is rendered.
     */
    public List<WorkCellShareUsers> workcellShareUsers;
    public boolean hasSupportLateTask;
    public int supportLateTaskDays;
    //是否是定时的作品
    public boolean timingPush;
    //停止编辑的日期
    public String stopEditingTime;
    //定时作品是否提前推送, unpush: 未提前推送
    public String timeTaskPushStatus;

    public String workcellModel;

    //资源类型
    public eQueryMeidaType mediaType;
    //用户已完成使用数
    public String doneCount;
    //用户未开始使用数
    public String noStartCount;
    //用户正在使用数
    public String doingCount;

    public eTrainWorkcellStatus trainWorkCellStatus;


    //记录来自于哪个服务器
    public String serverId;
    /**
     * serverId is copied in by fromPaper and out by toPaper, so the source server survives a round
     * trip through Paper.
     */
    public eProjectType projectType;

    public boolean isWatchVideo;
    public boolean isCoursewareMenu;
    //是否从同步教学进入
    private boolean isFromSyncLearning;
    public int taskTotal;
    public String completedTaskNum;
    public String completedPersons;
    //课程别名
    public String alias;
    public String domain;
    //教辅列表
    public List<TeachingMaterialInfo> teachingMaterialInfoList;
    public boolean isFixUpBook;
    //课程内容id
    public String contentId;

    public String bookId;
    public String doneUserCount;
    public boolean isShowLearningTag = false;
    public String seriesId;
    public boolean paid;
    public int questionCount;
    public String examId;
    public ExamQuestionType examQuestionType;

    public String exerciseListUrl;

    public String categoryId;
    public boolean hasGate;
    public String moduleType;
    public eShareGroupType shareGroupType;

    /**
     * Chooses the user for this item: the owning user when nothing is bound, otherwise a bound
     * user matching userId, otherwise the first bound user.
     */
    public SUser getCombinedUser(String userId) {
        //如果没有绑定用户
        if (contentBindUsers == null || contentBindUsers.isEmpty()) {
            // With no bound users this returns the owning user, which may itself be null.
            return this.user;
        }

        //优先返回与userId匹配的绑定用户
        for (ContentBindUser contentBindUser : contentBindUsers) {
            // equals is called on the bound user's id, so the userId argument may be null, but
            // each bound user's converted userId must be non-null.
            if (contentBindUser.toSUser().userId.equals(userId)) {
                return contentBindUser.toSUser();
            }
        }

        // When nothing matches, the first bound user wins: bound ids [a, b] with userId c give a's
        // user.
        return this.contentBindUsers.get(0).toSUser();
    }

    /**
     * Returns this so the flag can be set inline, as in new SShare().setFromSyncLearning(true).
     */
    public SShare setFromSyncLearning(boolean fromSyncLearning) {
        isFromSyncLearning = fromSyncLearning;
        return this;
    }

    public boolean isFromSyncLearning() {
        return isFromSyncLearning;
    }

    /**
     * True when any one of the four review sources holds a valid id; the null check on review
     * comes first, so a missing review object falls through to the id fields.
     */
    public boolean hasReview() {
        return (this.review != null && ServiceUtils.isValidId(this.review.mediaId))
                || ServiceUtils.isValidId(this.textReviewId)
                || ServiceUtils.isValidId(this.audioReviewId)
                || ServiceUtils.isValidId(this.postilCommentId);
    }

    /**
     * Copies media fields into this share and returns this for chaining; fields it does not touch
     * keep their values. media.status.toString() is called, so media.status must be non-null.
     * description is taken from media.desc.
     */
    public SShare fromMedia(SMedia media) {
        this.contentType = media.contentType;
        this.lessonCount = media.lessonCount;
        this.description = media.desc;
        this.title = media.title;
        this.bookType = media.bookType;
        this.snapshotUrl = media.snapshotUrl;
        this.status = media.status.toString();
        this.ageDesc = media.ageDesc;
        this.voiceAssess = media.voiceAssess;
        this.hasExam = media.hasExam;
        this.hasDubbing = media.hasDubbing;
        this.mediaId = media.mediaId;
        this.bookLevel = media.bookLevel;

        this.validDate = media.validDate;
        this.openType = media.openType;
        this.paidBookType = media.paidBookType;
        this.shareUser = media.shareUser;


        this.lessonId = media.lessonId;
        this.sourceContentId = media.sourceContentId;

        return this;
    }

    /**
     * Unlike fromMedia this returns nothing. mediaId is read from paper.contentId, which reverses
     * toPaper, where contentId is filled from mediaId or lessonId.
     */
    public void fromPaper(Paper paper) {
        this.contentType = paper.contentType;
        this.lessonCount = paper.lessonCount;
        this.groupId = paper.groupId;
        this.lessonId = paper.lessonId;
        this.mediaId = paper.contentId;
        this.shareId = paper.shareId;
        this.snapshotUrl = paper.snapshotUrl;
        this.title = paper.title;
        this.ageDesc = paper.ageDesc;
        this.bookType = paper.bookType;
        this.voiceAssess = paper.voiceAssess;
        this.examUrl = paper.examUrl;
        this.hasExam = paper.hasExam;
        this.hasDubbing = paper.hasDubbing;

        this.sourceContentId = paper.sourceContentId;
        this.sourceContentType = paper.sourceContentType;

        this.openType = paper.openType;
        this.paidBookType = paper.paidBookType;
        this.exerciseListUrl = paper.exerciseListUrl;

        this.domain = paper.domain;

        this.serverId = paper.serverId;
    }

    /**
     * Builds a new SSimpleLesson from the ids, title, images, exam URL, media flags and
     * paidBookType. contentType goes through setContentType instead of a direct field write.
     */
    public SSimpleLesson toAgcSimpleLesson() {
        SSimpleLesson simpleLesson = new SSimpleLesson();
        simpleLesson.lessonId = this.lessonId;
        simpleLesson.setContentType(this.contentType);
        simpleLesson.title = this.title;
        simpleLesson.snapshotUrl = this.snapshotUrl;
        simpleLesson.examUrl = this.examUrl;
        simpleLesson.mediaId = this.mediaId;
        simpleLesson.hasAudio = this.hasAudio;
        simpleLesson.hasVideo = this.hasVideo;
        simpleLesson.hasPhoto = this.hasPhoto;
        simpleLesson.paidBookType = this.paidBookType;
        return simpleLesson;

    }

    /**
     * Builds a new Paper from this share's fields; contentId is chosen by content type, and the
     * other fields are copied one to one.
     */
    public Paper toPaper() {
        Paper paper = new Paper();
        paper.contentType = this.contentType;
        paper.lessonCount = this.lessonCount;
        paper.groupId = this.groupId;
        paper.lessonId = this.lessonId;
        paper.mediaId = this.mediaId;
        paper.agcType = this.agcType;
        // contentId gets mediaId only when mediaId is non-null and contentType is Agc, AgcShow,
        // EduShow, Folder, CoursewareGroup, EduStory, EduBook, Dubbing or LectureLiveContent;
        // otherwise it gets lessonId. For example, EduBook with mediaId m1 gives m1; EduLesson
        // with mediaId m1 and lessonId l1 gives l1; EduBook with a null mediaId gives lessonId.
        if (this.mediaId == null || !(this.contentType == eContentType.Agc || this.contentType == eContentType.AgcShow || this.contentType == eContentType.EduShow
                || this.contentType == eContentType.Folder || this.contentType == eContentType.CoursewareGroup
                || this.contentType == eContentType.EduStory || this.contentType == eContentType.EduBook
                || this.contentType == eContentType.Dubbing || this.contentType == eContentType.LectureLiveContent)) {
            paper.contentId = this.lessonId;
        } else {
            paper.contentId = this.mediaId;
        }
        paper.shareId = this.shareId;
        paper.snapshotUrl = this.snapshotUrl;
        paper.title = this.title;
        paper.ageDesc = this.ageDesc;
        paper.bookType = this.bookType;
        paper.voiceAssess = this.voiceAssess;
        paper.examUrl = this.examUrl;
        paper.hasExam = this.hasExam;
        paper.hasRelated = this.hasRelated;
        paper.hasDubbing = this.hasDubbing;
        paper.user = user;
        paper.shareUser = this.shareUser;
        paper.hasAudio = this.hasAudio;
        paper.hasPhoto = this.hasPhoto;
        paper.hasVideo = this.hasVideo;
        paper.hasText = this.hasText;
        paper.sourceContentType = this.sourceContentType;
        paper.sourceContentId = this.sourceContentId;
        // The share's isActivate maps onto the paper's isActive.
        paper.isActive = this.isActivate;
        paper.isLock = this.isLock;
        paper.validDate = this.validDate;
        paper.openType = this.openType;
        paper.lectureLiveContent = this.lectureLiveContent;
        paper.folderType = this.folderType;
        paper.paidBookType = this.paidBookType;
        // The paper's desc comes from description, not from this class's separate desc field.
        paper.desc = description;
        paper.domain = this.domain;
        paper.serverId = this.serverId;

        paper.openWith = this.openWith;
        return paper;
    }

    public boolean isPublishing() {
        // Putting the constant first makes a null workcellStatus give false.
        return eWorkcellStatus.publishing == this.workcellStatus;
    }

    public boolean isOngoing() {
        // Ongoing status alone is not enough: the Ai task channel is excluded. Calling equals on
        // the constant keeps a null taskChannel safe and counts it as not Ai.
        return eWorkcellStatus.ongoing == this.workcellStatus && !eTaskChannel.Ai.equals(taskChannel);
    }

    public boolean isTeachUpload() {
        // A combined agcType counts as a teacher upload whether or not any users are bound.
        if (this.agcType == eAgcType.combined) {
            return true;
        }

        //没有绑定用户
        if (this.contentBindUsers == null || this.contentBindUsers.isEmpty()) {
            return false;
        }

        // Reached only when at least one bound user exists.
        return true;
    }

    /**
     * Each of these three helpers compares bookType with one constant, so a null bookType gives
     * false.
     */
    public boolean isBookTypeDubbing() {
        return this.bookType != null && this.bookType == eBookType.dubbing_video;
    }

    public boolean isBookTypeVideo() {
        return this.bookType != null && this.bookType == eBookType.video;
    }

    public boolean isBookTypeAudio() {
        return this.bookType != null && this.bookType == eBookType.audio;
    }

    public boolean isUnpush() {
        // Comparing from the literal keeps a null status safe and reads it as not unpushed.
        return "unpush".equals(this.timeTaskPushStatus);
    }

    /**
     * A null status falls back to the description_wks string read through SkinResourcesUtils;
     * otherwise eWorkcellStatus.getStatusName gives the name.
     */
    public String getWorkcellStatus() {
        if (this.workcellStatus == null) {
            return SkinResourcesUtils.getString(AppResources.string.description_wks);
        }
        return eWorkcellStatus.getStatusName(this.workcellStatus);
    }

    public int getWorkcellStatusColor() {
        // Passes workcellStatus on unchanged, null included, whereas getWorkcellStatus handles
        // null itself.
        return eWorkcellStatus.getStatusTextColor(this.workcellStatus);
    }

    public boolean hasAgeDesc() {
        // TextUtils.isEmpty makes both null and "" count as having no age description.
        return !TextUtils.isEmpty(this.ageDesc);
    }

    /**
     * shareId serves as this object's identity for iIDObj.
     */
    @Override
    public String getID() {
        return shareId;
    }

    /**
     * Joins share-target names with "、". The first entry decides the mode: personal joins
     * nicknames without duplicates, so nicknames A, B, A give "A、B". Group joins team names
     * without removing duplicates, so T1, T1 give "T1、T1". A null list, an empty list or any other
     * type gives "-".
     */
    public String getObjectName() {
        ArrayList<String> strings = new ArrayList<>();
        if (null != workcellShareUsers && !workcellShareUsers.isEmpty()) {
            if (ePersonalType.personal == workcellShareUsers.get(0).personalType) {
                for (WorkCellShareUsers workCellShareUsers : workcellShareUsers) {
                    // List.contains drops repeated nicknames while keeping first-seen order.
                    if (!strings.contains(workCellShareUsers.user.nickname)) {
                        strings.add(workCellShareUsers.user.nickname);
                    }

                }

                StringBuilder stringBuilder = new StringBuilder();
                for (String string : strings) {
                    stringBuilder.append(string);
                    stringBuilder.append("、");
                }
                // Removes the trailing "、" left by the loop; the list is non-empty in this branch,
                // so at least one separator exists.
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                return String.valueOf(stringBuilder.toString());
            } else if (eTeamType.group == workcellShareUsers.get(0).teamType) {
                StringBuilder stringBuilder = new StringBuilder();

                for (WorkCellShareUsers workCellShareUsers : workcellShareUsers) {
                    stringBuilder.append(workCellShareUsers.teamName);
                    stringBuilder.append("、");
                }
                // Same trailing-separator removal as the personal branch; the non-empty list
                // guarantees at least one team name was appended.
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                return String.valueOf(stringBuilder.toString());
            } else {
                return "-";
            }
        }

        return "-";

    }

    /**
     * True only when video is present and neither audio nor photos are.
     */
    public boolean isOnlyVideo() {
        return hasVideo && !hasAudio && !hasPhoto;
    }


    /**
     * Requires hasExam. EduLesson always shows the exam. EduBook shows it only with at most one
     * lesson and a bookType of slide, video, audio or dubbing_video. Every other content type
     * hides it. For example, EduBook with lessonCount 2 gives false, and EduBook with lessonCount
     * 1 and video gives true.
     */
    public boolean showExam() {
        if (hasExam) {
            if (contentType == eContentType.EduLesson) {
                return true;
            }

            if (contentType == eContentType.EduBook) {
                if (lessonCount > 1) {
                    return false;
                }
                if (bookType == eBookType.slide || bookType == eBookType.video || bookType == eBookType.audio
                        || bookType == eBookType.dubbing_video) {
                    return true;
                } else {
                    return false;
                }
            }

            return false;
        }

        return false;
    }
    /**
     * True for EduLesson, or for EduBook with at most one lesson and a slide bookType, as long as
     * bookType is not dubbing_video, video or audio. The trailing exclusions only change the
     * EduLesson case, since the EduBook branch already requires slide.
     */
    public boolean showPlayRecord() {
        return (contentType == eContentType.EduLesson
                || (contentType == eContentType.EduBook && lessonCount <= 1 && bookType == eBookType.slide))
                && !isBookTypeDubbing() && !isBookTypeVideo() && !isBookTypeAudio();
    }

    /**
     * Online, the rule also admits Agc content. Offline, the no-argument rule applies and
     * video-only content is also rejected. For example, Agc with bookType slide gives true online
     * and false offline.
     */
    public boolean showPlayRecord(boolean isOnline) {
        if (isOnline) {
            return (contentType == eContentType.EduLesson || contentType == eContentType.Agc
                    || (contentType == eContentType.EduBook && lessonCount <= 1 && bookType == eBookType.slide))
                    && !isBookTypeDubbing() && !isBookTypeVideo() && !isBookTypeAudio();
        }
        return showPlayRecord() && !isOnlyVideo();
    }

    public boolean isCoursewareGroup() {
        return contentType == eContentType.CoursewareGroup;
    }

    public boolean isFolder() {
        return eContentType.Folder == contentType;
    }

    /**
     * Dumps the fields as SShare{name=value, ...}; string fields are wrapped in single quotes, and
     * the private isFromSyncLearning is included.
     */
    @Override
    public String toString() {
        return "SShare{" +
                "commentCount=" + commentCount +
                ", contentType=" + contentType +
                ", lessonCount=" + lessonCount +
                ", date='" + date + '\'' +
                ", description='" + description + '\'' +
                ", flower=" + flower +
                ", groupId='" + groupId + '\'' +
                ", lessonId='" + lessonId + '\'' +
                ", likeCount=" + likeCount +
                ", mediaId='" + mediaId + '\'' +
                ", playCount=" + playCount +
                ", shareId='" + shareId + '\'' +
                ", smileUrl='" + smileUrl + '\'' +
                ", auditStatusType=" + auditStatusType +
                ", snapshotUrl='" + snapshotUrl + '\'' +
                ", desc='" + desc + '\'' +
                ", status='" + status + '\'' +
                ", workcellStatus=" + workcellStatus +
                ", title='" + title + '\'' +
                ", user=" + user +
                ", shareUser=" + shareUser +
                ", startDateTime='" + startDateTime + '\'' +
                ", endDateTime='" + endDateTime + '\'' +
                ", review=" + review +
                ", duration=" + duration +
                ", workcellType=" + workcellType +
                ", ageDesc='" + ageDesc + '\'' +
                ", bookType=" + bookType +
                ", bookLevel='" + bookLevel + '\'' +
                ", localFlag=" + localFlag +
                ", assignType=" + assignType +
                ", className='" + className + '\'' +
                ", voiceAssess=" + voiceAssess +
                ", textReviewId='" + textReviewId + '\'' +
                ", audioReviewId='" + audioReviewId + '\'' +
                ", postilCommentId='" + postilCommentId + '\'' +
                ", textRedDotShow=" + textRedDotShow +
                ", audioRedDotShow=" + audioRedDotShow +
                ", postilRedDotShow=" + postilRedDotShow +
                ", examUrl='" + examUrl + '\'' +
                ", hasExam=" + hasExam +
                ", hasDubbing=" + hasDubbing +
                ", hasPhoto=" + hasPhoto +
                ", hasAudio=" + hasAudio +
                ", hasText=" + hasText +
                ", hasVideo=" + hasVideo +
                ", hasRelated=" + hasRelated +
                ", isShowScore=" + isShowScore +
                ", mOpenMode=" + mOpenMode +
                ", isCanRecord=" + isCanRecord +
                ", sourceContentId='" + sourceContentId + '\'' +
                ", sourceContentType=" + sourceContentType +
                ", isActivate=" + isActivate +
                ", isLock=" + isLock +
                ", validDate='" + validDate + '\'' +
                ", openType=" + openType +
                ", paidBookType='" + paidBookType + '\'' +
                ", hasDoneExamPaper=" + hasDoneExamPaper +
                ", lectureLiveContent=" + lectureLiveContent +
                ", agcType=" + agcType +
                ", folderType=" + folderType +
                ", contentIndexes=" + Arrays.toString(contentIndexes) +
                ", taskChannel=" + taskChannel +
                ", workcellId='" + workcellId + '\'' +
                ", labelType=" + labelType +
                ", completedNum='" + completedNum + '\'' +
                ", undoneNum='" + undoneNum + '\'' +
                ", viewStatus=" + viewStatus +
                ", lableType=" + lableType +
                ", autoCheck=" + autoCheck +
                ", autoEvaluate=" + autoEvaluate +
                ", allUsers=" + allUsers +
                ", contentBindUsers=" + contentBindUsers +
                ", noCommentCount='" + noCommentCount + '\'' +
                ", noCheckCount='" + noCheckCount + '\'' +
                ", urgeWorkcellDate='" + urgeWorkcellDate + '\'' +
                ", workcellShareUsers=" + workcellShareUsers +
                ", hasSupportLateTask=" + hasSupportLateTask +
                ", timingPush=" + timingPush +
                ", stopEditingTime='" + stopEditingTime + '\'' +
                ", timeTaskPushStatus='" + timeTaskPushStatus + '\'' +
                ", workcellModel='" + workcellModel + '\'' +
                ", taskTotal=" + taskTotal +
                ", completedTaskNum='" + completedTaskNum + '\'' +
                ", completedPersons='" + completedPersons + '\'' +
                ", projectType=" + projectType +
                ", doneCount='" + doneCount + '\'' +
                ", trainWorkCellStatus=" + trainWorkCellStatus +
                ", doingCount='" + doingCount + '\'' +
                ", noStartCount='" + noStartCount + '\'' +
                ", mediaType=" + mediaType +
                ", isLectureBook=" + isLectureBook +
                ", openWith=" + openWith +
                ", isWatchVideo=" + isWatchVideo +
                ", isCoursewareMenu=" + isCoursewareMenu +
                ", alias='" + alias + '\'' +
                ", teachingMaterialInfoList=" + teachingMaterialInfoList +
                ", isFromSyncLearning=" + isFromSyncLearning +
                '}';
    }

}
