/*
 * Flat value holder for one course entry in a course list: enums for roll-call, lecture status and
 * type, two more status and type fields for the right-hand display, and plain strings for ids,
 * names, times and dates. It is filled through setters and read through getters, with no logic of
 * its own.
 */
package com.quanevan.service.social.model.bookclass;

import com.quanevan.service.social.model.course.eLectureRollCallStatus;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.service.social.model.course.eLectureType;

/**
 * 把所有课程信息汇总
 */

public class CourseChartVo {
    /**
     * Null until set, like every enum and String field here; no constructor sets defaults.
     */
    private eLectureRollCallStatus rollCallStatus; // 点名状态

    private eLectureStatus lectureStatus;//课程状态
        private eLectureType lectureType;//课程类型

        /**
         * Same enum type as lectureStatus but kept separately, so the two can differ; setting one
         * leaves the other unchanged.
         */
        private eLectureStatus strlectureStatus;//这个是用来区分课程列表里面右边显示

        private eLectureType strlectureType;//这个是用来区分课程列表里面右边显示

        /**
         * Times and dates are stored as given strings; nothing here parses them, checks their
         * format or checks that start comes before end.
         */
        private String endTime;//课程结束时间

        private String startTime;//课程开始时间

        /**
         * This id, like groupId, teacherId, courseId, globalClassroomId and lectureId, is a plain
         * String, and no link between them is checked.
         */
        private String arrangeCourseId;

        private String groupId;

        private String course;//课程名称

        private String teacherId;

        private String courseId;//课程id

        private String teacherName;//老师昵称

        private String title;//课程标题

        private String globalClassroomId;

        private String lectureId;//授课ID

        /**
         * Primitive, so it reads false until setHasGratis is called.
         */
        private boolean hasGratis;//是否有抽奖

        private String courseDate;//课程日期

        /**
         * Held as a String, not a number, so any ordering or arithmetic on it must parse it first.
         */
        private String lessonIndex;//第几节课

        // 课程来源类型
        private String sourceTypeStr;//课程来源类型


    /**
     * The getters and setters below only read and write their field, with no checks or copying.
     */
    public String getArrangeCourseId() {
        return arrangeCourseId;
    }

    public String getCourse() {
        return course;
    }



    public String getCourseDate() {
        return courseDate;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGlobalClassroomId() {
        return globalClassroomId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getLectureId() {
        return lectureId;
    }

    public eLectureStatus getLectureStatus() {
        return lectureStatus;
    }

    public eLectureType getLectureType() {
        return lectureType;
    }

    public String getLessonIndex() {
        return lessonIndex;
    }


    public eLectureRollCallStatus getRollCallStatus() {
        return rollCallStatus;
    }

    public String getSourceTypeStr() {
        return sourceTypeStr;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Returns the display-side status, not lectureStatus.
     */
    public eLectureStatus getStrlectureStatus() {
        return strlectureStatus;
    }

    /**
     * Returns the display-side type, not lectureType.
     */
    public eLectureType getStrlectureType() {
        return strlectureType;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHasGratis() {
        return hasGratis;
    }

    public void setArrangeCourseId(String arrangeCourseId) {
        this.arrangeCourseId = arrangeCourseId;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGlobalClassroomId(String globalClassroomId) {
        this.globalClassroomId = globalClassroomId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setHasGratis(boolean hasGratis) {
        this.hasGratis = hasGratis;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public void setLectureStatus(eLectureStatus lectureStatus) {
        this.lectureStatus = lectureStatus;
    }

    public void setLectureType(eLectureType lectureType) {
        this.lectureType = lectureType;
    }

    public void setLessonIndex(String lessonIndex) {
        this.lessonIndex = lessonIndex;
    }

    public void setRollCallStatus(eLectureRollCallStatus rollCallStatus) {
        this.rollCallStatus = rollCallStatus;
    }

    public void setSourceTypeStr(String sourceTypeStr) {
        this.sourceTypeStr = sourceTypeStr;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStrlectureStatus(eLectureStatus strlectureStatus) {
        this.strlectureStatus = strlectureStatus;
    }

    public void setStrlectureType(eLectureType strlectureType) {
        this.strlectureType = strlectureType;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
