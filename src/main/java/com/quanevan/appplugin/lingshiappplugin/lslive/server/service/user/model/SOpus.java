/*
 * Work record in a student's activity stream: it holds who made it, the lesson, task and review
 * ids, dates as yyyy-MM-dd strings, media flags, and enums for record, task, source and open mode.
 * Predicate methods classify the record from those fields, and isOverdue compares taskEndDate with
 * today through getToday and date2String. Two converters copy a subset of the fields into
 * SSimpleLesson or Paper objects.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eTaskStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eTaskType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.MediaItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SRemarkTemplate;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eRecordType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eOpenMode;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eRedoStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSourceType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SOpus extends SBaseContent {

    /**
     * toPaper builds its user from this id alone; the user field is not consulted there.
     */
    public String userId;
    public String lessonId; // 巩固内容有，是根据这个id来查找封面图的。
    public String lectureId; // 给老师流水用
    public String taskId;
    public List<SRemarkTemplate.VdoingsBean> remarkRecordVdoings;  //普消生成记录老师评论的记录
    public String remarkRecordContent;
    public List<MediaItem> remarkRecordMedia;
    public String date;//yyyy-MM-dd创建时间
    /**
     * isOverdue parses this value with pattern yyyy-MM-dd; an empty value means the task is never
     * overdue, and an unparsable value also yields false.
     */
    public String taskEndDate;//yyyy-MM-dd创建时间 任务截止日期
    public String commentDate;//yyyy-MM-dd评论时间
    public String sourceContentId;// 资源id (活动id，课程ID)
    public String examUrl;// h5
    public int[] contentIndexs; // 页id, 巩固内容才有
    /**
     * hasReview checks reviewId, textReviewId, audioReviewId and postilCommentId; any one valid id
     * marks the record as reviewed.
     */
    public String reviewId;// 作品点评
    public String textReviewId; // 文字点评 id
    public String audioReviewId; // 音频点评 id
    public String postilCommentId;//有无字幕
    public String reasonText;
    public String reasonAudio;
    public String contentId;//主要是用来汇总作品用的
    public int thumb;//点赞
    public int flower;//鲜花

    public String snapshotUrl;
    public String startTime;//开始录制的时间，精确到毫秒，时间的格式是：“2016-07-29 15:27:02.835”

    public boolean hasAudio;
    public boolean hasVideo;
    public boolean hasText;
    public boolean hasPhoto;
    public boolean audioRedDotShow;// 音频点评红点
    public boolean textRedDotShow; // 文字点评红点
    public boolean postilRedDotShow; // 字幕红点

    public eRedoStatus redoStatus; //后台人工判定流水任务是否是补作 // 0：不是补作 1：补作 2.疑似补作
    public eRecordType recordType; //latest, 普通流水   assignment: 作业  courseEvaluation:总录形成的评论
    public eRecordType newRecordType; // record: 普通流水 pastAssignment: 过往作业 teacherUpload: 老师上传
    public eContentType commentContentType;  //形成评论的类型
    public eOpenMode openMode;  // 打开方式。顾名思义分 audio, video, text, photo 等

    public eTaskStatus taskStatus; //流水的任务状态 0：老师已布置，学生未交 1：学生已提交 2：老师判定为迟交
    public eSourceType sourceType; // native: 原生态  h5: 跳转h5
    public eContentType sourceContentType; // 资源类型
    public eTaskType sourceTaskType; // 任务类型，后台统计数据用

    public String workcellTitle; // 所在巧达名称
    public SUser reviewUser; // 是谁来点评作品
    public SUser user;
    public boolean onlyVideo;


    /**
     * Zeroes the hour, minute and second of the current calendar, then formats it through
     * date2String; the pattern drops the time anyway, so the result is today's yyyy-MM-dd in the
     * default time zone.
     */
    public String getToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return date2String(calendar.getTime());
    }

    /**
     * Makes a new SimpleDateFormat on each call, so no formatter state is shared between calls.
     */
    public String date2String(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = sdf.format(date);
        return dateString;
    }

    /**
     * Parses both taskEndDate and today's string with the same pattern, so both land on midnight
     * of their day; the task is overdue only when the end date is strictly before today, so one
     * ending today is not overdue and one ending yesterday is.
     */
    public boolean isOverdue() {
        if (TextUtils.isEmpty(taskEndDate)) {
            return false;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date endDate = sdf.parse(taskEndDate);
            Date today = sdf.parse(getToday());
            return endDate.before(today);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 流水中：有老师评论/学生自评 则返回true，用于红点显示及流水跳转
     */
    public boolean hasReview() {
        // True when the record is itself an evaluation, comes from a course evaluation, or has any
        // of the four review ids accepted by ServiceUtils.isValidId.
        return contentType == eContentType.Evaluate ||
                recordType == eRecordType.courseEvaluation ||
                ServiceUtils.isValidId(reviewId) ||
                ServiceUtils.isValidId(textReviewId) ||
                ServiceUtils.isValidId(audioReviewId) ||
                ServiceUtils.isValidId(postilCommentId);
    }

    public boolean isRedo() {
        // False for a null status and for every status other than redo.
        return redoStatus != null && redoStatus == eRedoStatus.redo;
    }

    public boolean isFolder() {
        return contentType == eContentType.Folder;
    }

    public boolean isHomework() {
        // Counts as homework if either the record type is answer or the content type is
        // CustomAnswer; one alone is enough.
        return (recordType != null && recordType == eRecordType.answer) ||
                (contentType != null && contentType == eContentType.CustomAnswer);
    }

    public boolean isTeaUpdate(){
        return newRecordType == eRecordType.teacherUpload;
    }


    /**
     * Only the H5 source type returns true; null and every other type return false.
     */
    public boolean isGoToH5() {
        if (sourceType == eSourceType.H5) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isCoursewareGroup() {
        return contentType == eContentType.CoursewareGroup;
    }


    /**
     * 流水 临时转换 SOpus -> SSimpleLesson
     */
    public SSimpleLesson toAgcSimpleLesson() {
        // Copies the lesson id, content type, title, snapshot and audio, video and photo flags;
        // the opus id becomes mediaId, and hasText is not carried over.
        SSimpleLesson s = new SSimpleLesson();
        s.lessonId = this.lessonId;
        s.setContentType(this.contentType);
        s.title = this.title;
        s.snapshotUrl = this.snapshotUrl;
        s.mediaId = this.id;
        s.hasAudio = this.hasAudio;
        s.hasVideo = this.hasVideo;
        s.hasPhoto = this.hasPhoto;
        return s;
    }

    public Paper toPaper() {
        // The opus id becomes paper.contentId, and the paper gets a fresh SUser with only userId
        // set from this record.
        Paper paper = new Paper();
        paper.contentId = this.id;
        paper.title = this.title;
        paper.contentType = this.contentType;
        paper.snapshotUrl = this.snapshotUrl;
        paper.date = this.date;
        paper.hasAudio = this.hasAudio;
        paper.hasPhoto = this.hasPhoto;
        paper.hasText = this.hasText;
        paper.hasVideo = this.hasVideo;
        paper.recordType = this.recordType;
        paper.redoStatus = this.redoStatus;
        paper.lessonId = this.lessonId;
        paper.user = new SUser();
        paper.user.userId = this.userId;
        return paper;
    }

}
