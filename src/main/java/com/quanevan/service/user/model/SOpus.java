/*
 * Describes a work record on top of SBaseContent, which supplies id, title and contentType.
 * Predicates classify it as homework, redo, folder, courseware group, H5 source or teacher upload,
 * and isOverdue compares taskEndDate with today at day precision. The two converters copy a subset
 * of fields into SSimpleLesson and Paper so the record can be handed to code that expects those
 * types.
 */
package com.quanevan.service.user.model;

import android.text.TextUtils;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.eTaskStatus;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.course.eRecordType;
import com.quanevan.service.social.model.eOpenMode;
import com.quanevan.service.social.model.eRedoStatus;
import com.quanevan.service.social.model.eSourceType;
import com.quanevan.service.social.model.evaluatecenter.ReportCover;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SOpus extends SBaseContent {
    public boolean onlyVideo; // 是否是纯视频机构
    public long userId;
    public String sourceContentId;//ppt folder name showship id
    public eContentType sourceContentType;//content type
    public eSourceType sourceType;//source type
    public String snapshotUrl;
    public boolean hasAudio;
    public boolean hasText;
    public boolean hasVideo;
    public boolean hasPhoto;
    public String lessonId;
    public String date;
    public String workcellTitle;
    public eTaskStatus taskStatus;//用于我的练习里
    public String taskEndDate;//用于我的练习里
    public eRecordType recordType;
    public eRedoStatus redoStatus;
    public String textReviewId;
    public String audioReviewId;
    public String reviewId;
    public eOpenMode openMode; // 完成模式
    public List<String> shareTypes;
    public boolean textRedDotShow;// review for text
    public boolean audioRedDotShow;
    public String postilCommentId;
    public boolean postilRedDotShow;// review for image,video test
    public String reasonText;
    public String reasonAudio;
    public int flower;
    public int thumb;
    public String createdDate;
    public int[] contentIndexs;
    public ReportCover.StudentUserDTO user;
    public eRecordType newRecordType; // 新的recordType

    /**
     * True as soon as any one of the four review or comment ids is non-empty according to
     * ResponseChecker2.isNotEmpty.
     */
    public boolean hasReview() {
        return ResponseChecker2.isNotEmpty(reviewId) || ResponseChecker2.isNotEmpty(textReviewId) || ResponseChecker2.isNotEmpty(audioReviewId) || ResponseChecker2.isNotEmpty(postilCommentId);
    }

    /**
     * Either signal suffices: a recordType of answer, or a contentType of CustomAnswer; a null in
     * one field does not stop the other from matching.
     */
    public boolean isHomework() {
        if ((recordType != null) && (recordType == eRecordType.answer)) {
            return true;
        } else if ((contentType != null) && (contentType == eContentType.CustomAnswer)) {
            return true;
        }
        return false;
    }

    public boolean isRedo() {
        return (redoStatus != null) && (redoStatus == eRedoStatus.redo);
    }

    /**
     * Both dates are parsed with the same yyyy-MM-dd pattern, so only the calendar day counts: an
     * end date equal to today gives false, one a day earlier gives true. An empty or null
     * taskEndDate and any ParseException (its stack trace is printed) also return false.
     */
    public boolean isOverdue() throws NullPointerException {
        if (!TextUtils.isEmpty(taskEndDate)) {
            final DateFormat date = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date endDate = date.parse(taskEndDate);
                Date todayDate = date.parse(getToday());
                return endDate.before(todayDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * A new SimpleDateFormat is created on every call, so no formatter instance is shared between
     * calls.
     */
    public String date2String(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    /**
     * Zeroing the time fields does not change the result, because date2String keeps only year,
     * month and day in the default time zone.
     */
    public String getToday() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        return date2String(today.getTime());
    }

    /**
     * This record's id becomes mediaId on the lesson; hasText and the other fields are not carried
     * over.
     */
    public SSimpleLesson toAgcSimpleLesson() {
        SSimpleLesson simpleLesson = new SSimpleLesson();
        simpleLesson.lessonId = lessonId;
        simpleLesson.setContentType(contentType);
        simpleLesson.title = title;
        simpleLesson.snapshotUrl = snapshotUrl;
        simpleLesson.mediaId = id;
        simpleLesson.hasAudio = hasAudio;
        simpleLesson.hasVideo = hasVideo;
        simpleLesson.hasPhoto = hasPhoto;
        return simpleLesson;
    }

    public Paper toPaper() {
        Paper paper = new Paper();
        paper.contentId = id;
        paper.title = title;
        paper.contentType = contentType;
        paper.snapshotUrl = snapshotUrl;
        paper.date = date;
        paper.hasAudio = hasAudio;
        paper.hasPhoto = hasPhoto;
        paper.hasText = hasText;
        paper.hasVideo = hasVideo;
        paper.recordType = recordType;
        paper.redoStatus = redoStatus;
        paper.lessonId = lessonId;
        // Only userId is set on the new SUser, converted from long with String.valueOf, so 42
        // becomes "42"; its other fields stay null or default.
        paper.user = new SUser();
        paper.user.userId = String.valueOf(userId);
        return paper;
    }

    public boolean isGoToH5() {
        if (sourceType == eSourceType.H5) {
            return true;
        }
        return false;
    }

    /**
     * Reads newRecordType, not recordType, so the two fields can differ without affecting this
     * result.
     */
    public boolean isTeaUpdate() {
        return newRecordType == eRecordType.teacherUpload;
    }

    public boolean isFolder() {
        if (contentType == eContentType.Folder) {
            return true;
        }
        return false;
    }

    public boolean isCoursewareGroup() {
        if (contentType == eContentType.CoursewareGroup) {
            return true;
        }
        return false;
    }

}
