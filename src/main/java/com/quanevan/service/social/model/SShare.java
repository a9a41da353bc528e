/*
 * Holds one shared item as a serializable record with public fields, and converts it to and from
 * nearby models. fromMedia and fromPaper fill it in place. toPaper, toAgcSimpleLesson and
 * toShareAssignment each build a new object from it. Most other methods are read-only checks over
 * the fields that decide what a screen shows: whether an exam or play record applies, which status
 * text to use, and the joined names of assigned users or teams. The only private state is the
 * sync-learning flag, which is set through a chaining setter.
 */
package com.quanevan.service.social.model;

import android.text.TextUtils;

import com.quanevan.service.R;
import com.quanevan.service.common.LocalFlag;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SElmReview;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.eTaskStatus;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.social.model.course.LectureLiveContent;
import com.quanevan.service.social.model.task.eLabelType;
import com.quanevan.service.social.model.task.eViewStatus;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.user.model.WorkCellShareUsers;

import upload.Identifiable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import resources.ResourceUtils2;

/**
 * Java serialization writes every non-transient field, so any non-null field whose type is not
 * Serializable makes writing this object fail with NotSerializableException.
 */
public class SShare implements Serializable, Identifiable {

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
    /**
     * Separate from description. fromMedia fills description from media.desc, and toPaper copies
     * description into paper.desc. toShareAssignment copies this desc field instead, so the two
     * are not interchangeable.
     */
    public String desc;
    /**
     * fromMedia stores the string form of the media status enum here, not the enum itself.
     */
    public String status;
    public eWorkcellStatus workcellStatus;
    public String title;
    public SUser user;
    public SUser shareUser;
    /**
     * Defaults to an empty string rather than null, so toShareAssignment passes "" along when no
     * time was set.
     */
    public String startDateTime = "";
    public String endDateTime = "";
    public SElmReview review;// 批阅
    public int duration; // 电子书语音时长
    public eWorkcellType workcellType;// 任务单类型
    public String ageDesc;//年龄
    public eBookType bookType;// 书籍的类型
    public String bookLevel; // 书籍的级别
    public LocalFlag localFlag; // 判断当前share是否增删
    public eAssignType assignType;
    public String className; // 班级名
    public eVoiceAssessType voiceAssess;
    public String textReviewId;
    public String audioReviewId;
    public String postilCommentId;
    public boolean textRedDotShow;
    public boolean audioRedDotShow;
    public boolean postilRedDotShow;
    public String examUrl;   // 试卷资源地址
    public boolean hasExam; // 是否有试卷
    public boolean hasDubbing; // 是否有配音
    public boolean hasPhoto;    // 学案是否有图片
    public boolean hasAudio;    // 学案是否有音频
    public boolean hasText;     // 学案是否包含文字内容
    public boolean hasVideo;    // 是否有视频资源
    public boolean hasRelated;  //是否有看看说

    /**
     * Starts true, so scores show unless a caller turns them off.
     */
    public boolean isShowScore = true;
    /**
     * Starts as normal, so an object built without this value still has an open mode.
     */
    public eOpenMode mOpenMode = eOpenMode.normal; // 作品展示打开方式
    public boolean isCanRecord; // 是否允许录音
    public String sourceContentId;
    public eContentType sourceContentType;
    public boolean isActivate;// 是否开卡
    public boolean isLock;// 是否锁上
    public String validDate;// 有效日期
    public eOpenType openType; // 用来区分是否开卡
    public String paidBookType; // 付费书籍的类型
    public boolean hasDoneExamPaper; // 是否已做试卷
    public LectureLiveContent lectureLiveContent; // 直播信息
    public eAgcType agcType; // 是否是老师合订本
    public eFolderType folderType; // 判断是否是同步主题
    public int[] contentIndexes; // 同步阶段的set

    public eTaskChannel taskChannel;// 任务单通道
    public String workcellId;// 任务单ID
    public eLabelType labelType;
    public String completedNum;// 已完成数量
    public String undoneNum;// 未完成数量
    public eViewStatus viewStatus;
    /**
     * A field separate from labelType. Both are printed by toString and neither is read by any
     * method here.
     */
    public eLabelType lableType;
    public boolean autoCheck;        // 是否自动批阅
    public boolean autoEvaluate;     // 是否自动评分
    public List<AssignmentsUser> allUsers;
    public List<ContentBindUser> contentBindUsers; // 老师合并后的数组

    public String noCommentCount; // 未评论
    public String noCheckCount; // 未通过
    public String urgeWorkcellDate; // 催交时间

    public List<WorkCellShareUsers> workcellShareUsers;

    public boolean hasSupportLateTask;// 是否支持补交
    public boolean timingPush; // 是否是定时布置
    public String stopEditingTime; // 作业截止时间
    public String timeTaskPushStatus; // 定时布置的状态
    public String workcellModel; // 任务单模式（是否是连做模式）

    public int taskTotal; // 连做任务的进度
    public String completedTaskNum;  // 连做任务进度
    public String completedPersons; // 完成人数

    public eProjectType projectType; // 是否是项目

    public String doneCount;  // 完成
    public eTrainWorkcellStatus trainWorkCellStatus;
    public String doingCount;  // 进行中
    public String noStartCount;  // 未开始

    public eQueryMeidaType mediaType;

    public boolean isLectureBook;
    public int openWith;

    public boolean isWatchVideo;

    public boolean isCoursewareMenu;

    public String alias;
    public List<TeachingMaterialInfo> teachingMaterialInfoList;

    /**
     * Private, unlike the other fields, and changed only through setFromSyncLearning.
     */
    private boolean isFromSyncLearning;


    @Override
    public String getID() {
        // The share id serves as the identity the Identifiable interface asks for, so it is null
        // until it is set directly or through fromPaper.
        return this.shareId;
    }

    /**
     * Copies display and content fields from a media object and returns this, so the call can be
     * chained after construction. media.status must be non-null because toString is called on it.
     * shareId, groupId and the task fields are left unchanged.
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
     * The reverse of toPaper for the content fields only. paper.contentId goes into mediaId, so a
     * Paper that toPaper built on its lessonId branch comes back with the lesson id as mediaId.
     * description and the user fields are not copied. Unlike fromMedia, this returns nothing.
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
    }

    public boolean hasAgeDesc() {
        // TextUtils.isEmpty treats both null and "" as empty.
        return !TextUtils.isEmpty(ageDesc);
    }

    /**
     * && binds tighter than ||, so this is (review non-null and its mediaId passes
     * ResponseChecker2.m) or any one of the text, audio or postil ids passes the same check. The
     * null guard covers only review; the three id strings are passed to m as they are.
     */
    public boolean hasReview() {
        if (this.review != null && ResponseChecker2.m(this.review.mediaId)
                || ResponseChecker2.m(textReviewId)
                || ResponseChecker2.m(audioReviewId)
                || ResponseChecker2.m(postilCommentId)) {
            return true;
        } else {
            return false;
        }
    }

    public SSimpleLesson toAgcSimpleLesson() {
        // Builds a lighter lesson with only the fields listed below; lessonCount, hasText and the
        // task fields are not carried over.
        SSimpleLesson lesson = new SSimpleLesson();
        lesson.lessonId = this.lessonId;
        lesson.setContentType(this.contentType);
        lesson.title = this.title;
        lesson.snapshotUrl = this.snapshotUrl;
        lesson.examUrl = this.examUrl;
        lesson.mediaId = this.mediaId;
        lesson.hasAudio = this.hasAudio;
        lesson.hasVideo = this.hasVideo;
        lesson.hasPhoto = this.hasPhoto;
        lesson.paidBookType = this.paidBookType;
        return lesson;
    }

    /**
     * Builds a new Paper from the content, access and media-flag fields. The contentId is chosen
     * in the branch below.
     */
    public Paper toPaper() {
        Paper paper = new Paper();
        paper.contentType = this.contentType;
        paper.lessonCount = this.lessonCount;
        paper.groupId = this.groupId;
        paper.lessonId = this.lessonId;
        paper.mediaId = this.mediaId;
        paper.agcType = this.agcType;

        // For these container or whole-item types the item is addressed by mediaId, and for any
        // other type by lessonId. For example, an Agc with mediaId "m1" gets contentId "m1". An
        // EduLesson, or an Agc whose mediaId is null, gets its lessonId, which may itself be null.
        if (mediaId != null &&
                (contentType == eContentType.Agc || contentType == eContentType.AgcShow || contentType == eContentType.EduShow
                        || contentType == eContentType.Folder
                        || contentType == eContentType.CoursewareGroup
                        || contentType == eContentType.EduStory
                        || contentType == eContentType.EduBook
                        || contentType == eContentType.Dubbing
                        || contentType == eContentType.LectureLiveContent)) {
            paper.contentId = this.mediaId;
        } else {
            paper.contentId = this.lessonId;
        }

        paper.shareId = this.shareId;
        paper.snapshotUrl = this.snapshotUrl;
        paper.title = this.title;
        paper.ageDesc = this.ageDesc;
        paper.bookType = this.bookType;
        paper.voiceAssess = this.voiceAssess;
        paper.examUrl = this.examUrl;
        paper.hasExam = this.hasExam; // 是否有试卷
        paper.hasRelated = this.hasRelated;
        paper.hasDubbing = this.hasDubbing;   // 能否配音
        paper.user = this.user;
        paper.shareUser = this.shareUser;
        paper.hasAudio = this.hasAudio;
        paper.hasPhoto = this.hasPhoto;
        paper.hasVideo = this.hasVideo;
        paper.hasText = this.hasText;
        paper.sourceContentType = this.sourceContentType;
        paper.sourceContentId = this.sourceContentId;

        paper.isActive = this.isActivate;
        paper.isLock = this.isLock;
        paper.validDate = this.validDate;
        paper.openType = this.openType;
        paper.lectureLiveContent = this.lectureLiveContent;
        paper.folderType = this.folderType;
        paper.paidBookType = this.paidBookType;
        // paper.desc comes from description, not from this class's desc field.
        paper.desc = this.description;
        return paper;
    }

    /**
     * Maps the task-sheet fields onto a new assignment, with shareId becoming its id.
     * workcellShareUsers is assigned by reference, so the assignment and this share hold the same
     * list instance.
     */
    public SShareAssignment toShareAssignment() {
        SShareAssignment assignment = new SShareAssignment();

        assignment.id = this.shareId;
        assignment.workcellId = this.workcellId;
        assignment.workcellType = this.workcellType;
        assignment.workcellModel = this.workcellModel;
        assignment.timingPush = this.timingPush;
        assignment.stopEditingTime = this.stopEditingTime;
        assignment.timeTaskPushStatus = this.timeTaskPushStatus;
        assignment.startDateTime = this.startDateTime;
        assignment.endDateTime = this.endDateTime;
        assignment.hasSupportLateTask = this.hasSupportLateTask;
        assignment.autoCheck = this.autoCheck;
        assignment.autoEvaluate = this.autoEvaluate;
        assignment.snapshotUrl = this.snapshotUrl;
        assignment.title = this.title;
        assignment.desc = this.desc;
        assignment.workcellShareUsers = this.workcellShareUsers;

        return assignment;
    }


    /**
     * An exam is offered when hasExam is set and either the content is a lesson, or it is a book
     * with at most one lesson whose bookType is slide, video, audio or dubbing_video. For example,
     * an EduBook with lessonCount 2 and type slide returns false even when hasExam is true.
     */
    public boolean showExam() {
        if (this.hasExam && this.contentType == eContentType.EduLesson) {
            return true;
        } else if (this.hasExam && (this.contentType == eContentType.EduBook && this.lessonCount <= 1)
                && (this.bookType == eBookType.slide
                || this.bookType == eBookType.video
                || this.bookType == eBookType.audio
                || this.bookType == eBookType.dubbing_video)) {
            return true;
        }
        return false;
    }

    /**
     * Decides whether a play record applies for local or remote data. The local branch also admits
     * Agc content. The remote branch also rejects content that is video only. For example, an
     * EduLesson with hasVideo true and hasAudio and hasPhoto false returns true when isLocal is
     * true and false when isLocal is false. In the single-lesson book case bookType is already
     * slide, so the media-type exclusions only change the result for lessons and Agc.
     */
    public boolean showPlayRecord(boolean isLocal) {
        if (isLocal) {
            if ((contentType == eContentType.EduLesson || contentType == eContentType.Agc) ||
                    (contentType == eContentType.EduBook && lessonCount <= 1 && this.bookType == eBookType.slide)) {
                if (isBookTypeDubbing() || isBookTypeVideo()
                        || isBookTypeAudio()) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else {
            if ((contentType == eContentType.EduLesson) ||
                    (contentType == eContentType.EduBook && lessonCount <= 1 && this.bookType == eBookType.slide)) {
                if (isBookTypeDubbing() || isBookTypeVideo()
                        || isBookTypeAudio()
                        || isOnlyVideo()) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }

    }

    /**
     * Same as the remote branch of showPlayRecord(boolean) but without the video-only check, so
     * that EduLesson example returns true here.
     */
    public boolean showPlayRecord() {
        if ((contentType == eContentType.EduLesson) ||
                (contentType == eContentType.EduBook && lessonCount <= 1 && this.bookType == eBookType.slide)) {
            if (isBookTypeDubbing() || isBookTypeVideo()
                    || isBookTypeAudio()) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns false for a null bookType. The same pattern repeats for dubbing and audio below.
     */
    public boolean isBookTypeVideo() {
        if (bookType == null)
            return false;

        return bookType == eBookType.video;
    }

    public boolean isBookTypeDubbing() {
        if (bookType == null)
            return false;
        return bookType == eBookType.dubbing_video;
    }

    public boolean isBookTypeAudio() {
        if (bookType == null) {
            return false;
        }
        return bookType == eBookType.audio;
    }

    /**
     * True only when video is the sole flagged media: hasVideo is set and neither audio nor photo
     * is.
     */
    public boolean isOnlyVideo() {
        return hasVideo && !hasAudio && !hasPhoto;
    }

    /**
     * The first element decides the mode. If its personalType is personal, user nicknames are
     * joined; otherwise, if its teamType is group, team names are joined; otherwise the result is
     * "-". An empty or null list also gives "-".
     */
    public String getObjectName() {
        if (workcellShareUsers != null && workcellShareUsers.size() > 0) {
            if (ePersonalType.personal == workcellShareUsers.get(0).personalType) {
                // Nicknames are deduplicated while keeping first-seen order. For example, users A,
                // B, A give "A、B".
                List<String> list = new ArrayList<>();
                for (WorkCellShareUsers share : workcellShareUsers) {
                    if (!list.contains(share.user.nickname)) {
                        list.add(share.user.nickname);
                    }
                }

                StringBuilder sb = new StringBuilder();
                for (String name : list) {
                    sb.append(name).append("、");
                }
                // Drops the trailing separator. The list is non-empty here, so at least one
                // separator was appended.
                sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            } else if (eTeamType.group == workcellShareUsers.get(0).teamType) {
                // Unlike the personal branch, team names are not deduplicated, so the same team
                // listed twice appears twice.
                StringBuilder sb = new StringBuilder();
                for (WorkCellShareUsers share : workcellShareUsers) {
                    sb.append(share.teamName).append("、");
                }
                sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            }
        }

        return "-";
    }

    /**
     * 是否是普通作业
     *
     * @return
     */
    public boolean isNormalSerial() {
        // The empty check comes first so that equalsIgnoreCase is never called on a null model.
        if (TextUtils.isEmpty(workcellModel))
            return false;

        // Requires both the serial workcell type and the "normal" model in any letter case.
        if (workcellType == eWorkcellType.serial && workcellModel.equalsIgnoreCase("normal")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isUnpush() {
        // Putting the literal first makes a null timeTaskPushStatus return false instead of
        // throwing.
        return "unpush".equals(timeTaskPushStatus);
    }

    /**
     * Looks for the bound user whose id equals uId. If none matches, it returns the first bound
     * user. If there are no bound users, it returns this.user, which may be null.
     */
    public SUser getCombinedUser(String uId) {
        if (this.contentBindUsers != null && this.contentBindUsers.size() > 0) {
            for (ContentBindUser user : this.contentBindUsers) {
                // toSUser is called once for the comparison and again for the result, so the
                // returned value comes from a second call.
                if (user.toSUser().userId.equals(uId)) {
                    return user.toSUser();
                }
            }

            return this.contentBindUsers.get(0).toSUser();
        }

        return user;
    }

    public int getWorkcellStatusColor() {
        // workcellStatus is passed as it is, possibly null; the color for null is whatever
        // getStatusTextColor returns.
        return eWorkcellStatus.getStatusTextColor(workcellStatus);
    }

    public String getWorkcellStatus() {
        // A null status gets a string resource, so this text depends on the resource lookup in
        // ResourceUtils2.
        if (workcellStatus == null) {
            return ResourceUtils2.getString(R.string.description_wks);
        }
        return eWorkcellStatus.getStatusName(workcellStatus);
    }

    public boolean isCoursewareGroup() {
        return contentType == eContentType.CoursewareGroup;
    }

    public boolean isOngoing() {
        return eWorkcellStatus.ongoing == workcellStatus;
    }

    public boolean isPublishing() {
        return eWorkcellStatus.publishing == workcellStatus;
    }

    /**
     * True for a combined agc type, or when any bound users exist, even if agcType is something
     * else.
     */
    public boolean isTeachUpload() {
        boolean result = false;

        if (agcType == eAgcType.combined) {
            result = true;
        } else if (contentBindUsers != null && contentBindUsers.size() > 0) {
            result = true;
        }

        return result;
    }

    public boolean isFolder() {
        return eContentType.Folder == contentType;
    }

    public boolean isFromSyncLearning() {
        return isFromSyncLearning;
    }

    /**
     * Returns this so the flag can be set inline while building or passing the share.
     */
    public SShare setFromSyncLearning(boolean isFromSyncLearning) {
        this.isFromSyncLearning = isFromSyncLearning;
        return this;
    }

    /**
     * One assigned user with per-task counts. The counts are kept as strings, not numbers.
     */
    public static class AssignmentsUser {
        public String userId;// 布置对象

        public String userName;
        public String nickname;
        public String photoUrl;
        public String mobile;

        public String nicknameNote; // 备注
        public String doneTaskCount;
        public String checkedTaskCount; // 批阅任务数
        public String commentedTaskCount; // 评论人数
        public String noCommentTaskCount; // 未评论人数
        public String noStartCount;
        public String assignmentId; // 任务单id
        public String doingTaskCount;// 进行中数量
        public String totalTaskCount;// 总任务数
        public eTaskStatus assignmentStatus;  // 任务单完成状态


        /**
         * Picks the first non-empty of the note, the nickname and the user name. userName is
         * returned as it is, so the result can be null or empty when all three are unset.
         */
        public String getShowName() {
            if (!TextUtils.isEmpty(nicknameNote)) {
                return nicknameNote;
            } else if (!TextUtils.isEmpty(nickname)) {
                return nickname;
            } else {
                return userName;
            }
        }

    }


    @Override
    public String toString() {
        // Arrays.toString prints the contents of contentIndexes instead of the array's identity
        // hash. The private sync-learning flag is included as well.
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
