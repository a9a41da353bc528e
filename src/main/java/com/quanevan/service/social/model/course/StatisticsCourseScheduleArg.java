/*
 * Plain mutable argument object holding the filters for a lecture schedule statistics query: a
 * date kind, start and end dates, class, teacher, course and global classroom ids, a tab kind, a
 * course source type and a lecture type. Nothing here validates or parses the values. Every field
 * starts null and changes only through its setter.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.social.model.bookclass.eArrangeCourseSourseType;

public class StatisticsCourseScheduleArg {

    /**
     * Three date-kind strings grouped with dateType. setDateType does not restrict dateType to
     * them, so any other string, or null, is stored unchanged.
     */
    public static final String DATA_DAY = "day";
    public static final String DATA_WEEK = "week";
    public static final String DATA_MONTH = "month";
    /**
     * Four tab-kind strings grouped with tabType, which is likewise stored as given without being
     * checked against them.
     */
    public static final String TAB_CLASSROOM = "classroom";
    public static final String TAB_TEACHER = "teacher";
    public static final String TAB_USER = "user";
    public static final String TAB_TIME = "time";


    private String dateType;
    /**
     * Start and end are kept as unparsed strings; nothing here checks their format or that start
     * comes before end.
     */
    private String startDate;
    private String endDate;
    private String classId;
    private String teacherId;
    private String courseId;
    private String tabType;
    private String globalClassroomId;

    private eArrangeCourseSourseType searchCourseSourceType;
    private eLectureType lectureType;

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
