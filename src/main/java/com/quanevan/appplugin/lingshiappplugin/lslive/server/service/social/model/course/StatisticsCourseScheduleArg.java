/*
 * Request parameters for the course-schedule statistics: a date range and its granularity, the
 * grouping tab, and optional filters by class, course, teacher, classroom, lecture type and course
 * source. dateType and tabType are plain Strings meant to hold the DATA_ and TAB_ constants
 * declared here; nothing in the class checks that they do, so any other text is stored as given.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.bookclass.eArrangeCourseSourseType;

/**
 * 统计课表的参数
 */

public class StatisticsCourseScheduleArg {
    /**
     * Values for dateType, choosing whether the range is viewed by month, week or day.
     */
    public static final String DATA_MONTH = "month";     //月
    public static final String DATA_WEEK = "week";      //周
    public static final String DATA_DAY = "day";         //日

    /**
     * Values for tabType, choosing whether the schedule is grouped by time, teacher, classroom or
     * student.
     */
    public static final String TAB_TIME = "time";            //时间
    public static final String TAB_TEACHER = "teacher";      //老师
    public static final String TAB_CLASSROOM = "classroom"; //教室
    public static final String TAB_USER = "user"; //学生

    private String classId;
    private String courseId;
    private String dateType; //DATA_MONTH, DATA_WEEK, DATA_DAY
    /**
     * Kept as text; the class does no parsing and no ordering check against startDate, so an end
     * before the start is stored unchanged.
     */
    private String endDate;
    private String globalClassroomId;
    private eLectureType lectureType;
    private eArrangeCourseSourseType searchCourseSourceType;
    private String startDate;
    private String tabType; //TAB_TIME, TAB_TEACHER, TAB_CLASSROOM, TAB_USER
    private String teacherId;

    public String getClassId() {
        return classId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getDateType() {
        return dateType;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getGlobalClassroomId() {
        return globalClassroomId;
    }

    public eLectureType getLectureType() {
        return lectureType;
    }

    public eArrangeCourseSourseType getSearchCourseSourceType() {
        return searchCourseSourceType;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTabType() {
        return tabType;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setGlobalClassroomId(String globalClassroomId) {
        this.globalClassroomId = globalClassroomId;
    }

    public void setLectureType(eLectureType lectureType) {
        this.lectureType = lectureType;
    }

    public void setSearchCourseSourceType(eArrangeCourseSourseType searchCourseSourceType) {
        this.searchCourseSourceType = searchCourseSourceType;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }
}
