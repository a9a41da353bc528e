/*
 * A progress record for a lesson's content within an arranged course, kept in private fields
 * behind getters and setters. The static factory builds it from the live session's ShareData and a
 * lesson, filling the ids, content type, chapter and snapshot. It starts at page 0 with a manual
 * operation type and a not-started page status, all stored as strings. The factory never sets
 * courseId, so it stays null unless setCourseId is called.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eOpType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ePageStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;

public class BookProgressArguBean {
    private String courseId;
    private String arrangeCourseId;
    private String contentId;
    private String contentType;
    private String lessonId;
    /**
     * Page position; it is a primitive, so it defaults to 0 even when never set.
     */
    private int pageIndex;
    private String chapterId;
    private String pageStatus;
    private String pageSnapshotUrl;
    private String opType;
    private String arrangeCourseLessonId;

    /**
     * shareData and ssmpLesson must be non-null because both are dereferenced, and
     * shareData.getLecture() must return a lecture, since its courseId is read.
     */
    public static BookProgressArguBean getBookProgressArguBean(ShareData shareData, SSimpleLesson ssmpLesson) {

        BookProgressArguBean arguBean = new BookProgressArguBean();
        // arrangeCourseId comes from the lecture's courseId field, and arrangeCourseLessonId comes
        // from the lecture id, not from the lesson.
        arguBean.setArrangeCourseId(shareData.getLecture().courseId);
        arguBean.setArrangeCourseLessonId(shareData.getLectureId());
        arguBean.setContentId(ssmpLesson.mediaId);
        // Enum values are stored as strings, via toString here and name() below, so the bean
        // carries plain text rather than enum types.
        arguBean.setContentType(ssmpLesson.getContentType().toString());
        arguBean.setLessonId(ssmpLesson.lessonId);
        // A freshly built record starts at the first page, with the manual operation type and
        // no_start status set below.
        arguBean.setPageIndex(0);
        arguBean.setOpType(eOpType.manual.name());
        arguBean.setChapterId(ssmpLesson.chapterId);
        arguBean.setPageSnapshotUrl(ssmpLesson.snapshotUrl);
        arguBean.setPageStatus(ePageStatus.no_start.name());

        return arguBean;
    }

    public String getArrangeCourseId() {
        return arrangeCourseId;
    }

    public void setArrangeCourseId(String arrangeCourseId) {
        this.arrangeCourseId = arrangeCourseId;
    }

    public String getArrangeCourseLessonId() {
        return arrangeCourseLessonId;
    }

    public void setArrangeCourseLessonId(String arrangeCourseLessonId) {
        this.arrangeCourseLessonId = arrangeCourseLessonId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getOpType() {
        return opType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPageSnapshotUrl() {
        return pageSnapshotUrl;
    }

    public void setPageSnapshotUrl(String pageSnapshotUrl) {
        this.pageSnapshotUrl = pageSnapshotUrl;
    }

    public String getPageStatus() {
        return pageStatus;
    }

    public void setPageStatus(String pageStatus) {
        this.pageStatus = pageStatus;
    }

    @Override
    public String toString() {
        // Lists every field; a null one prints as the text null inside quotes, as in
        // courseId='null'.
        return "BookProgressArguBean{" +
                "courseId='" + courseId + '\'' +
                ", arrangeCourseId='" + arrangeCourseId + '\'' +
                ", contentId='" + contentId + '\'' +
                ", contentType='" + contentType + '\'' +
                ", lessonId='" + lessonId + '\'' +
                ", pageIndex=" + pageIndex +
                ", chapterId='" + chapterId + '\'' +
                ", pageStatus='" + pageStatus + '\'' +
                ", pageSnapshotUrl='" + pageSnapshotUrl + '\'' +
                ", opType='" + opType + '\'' +
                ", arrangeCourseLessonId='" + arrangeCourseLessonId + '\'' +
                '}';
    }
}
