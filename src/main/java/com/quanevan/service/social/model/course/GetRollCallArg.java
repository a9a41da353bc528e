/*
 * Collects the filters for a roll-call query plus startPos and endPos for paging. The filters
 * cover a date range, lecture type, course source type, class, teacher, course, classroom,
 * roll-call status and a free-text condition. Each field is set on its own through a setter, and
 * none is required or checked here. Unset object fields stay null and the positions stay 0.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.social.model.bookclass.eArrangeCourseSourseType;

public class GetRollCallArg {
    /**
     * These three strings are the expected values for rollCallStatus, but setRollCallStatus stores
     * any string it is given.
     */
    public static final String ALL = "all";
    public static final String CALLED = "called";
    public static final String NAMELESS = "nameless";

    /**
     * Dates are kept as raw strings, and this class neither parses them nor checks that startDate
     * is not after endDate.
     */
    private String startDate;
    private String endDate;
    private eLectureType lectureType;

    private eArrangeCourseSourseType searchCourseSourceType;

    private String classId;
    private String teacherId;
    private String courseId;
    private String rollCallStatus;

    /**
     * 教室所属的机构Id
     */
    private String globalClassroomId;

    /**
     * Free-form search text, stored as given with no trimming or check.
     */
    private String condition;

    /**
     * Both positions default to 0 and are stored without checking that startPos is not greater
     * than endPos.
     */
    private int startPos;
    private int endPos;

    public String getClassId() {
        return classId;
    }

    public String getCondition() {
        return condition;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getEndPos() {
        return endPos;
    }

    public String getGlobalClassroomId() {
        return globalClassroomId;
    }

    public eLectureType getLectureType() {
        return lectureType;
    }

    public String getRollCallStatus() {
        return rollCallStatus;
    }

    public eArrangeCourseSourseType getSearchCourseSourceType() {
        return searchCourseSourceType;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getStartPos() {
        return startPos;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }

    public void setGlobalClassroomId(String globalClassroomId) {
        this.globalClassroomId = globalClassroomId;
    }

    public void setLectureType(eLectureType lectureType) {
        this.lectureType = lectureType;
    }

    public void setRollCallStatus(String rollCallStatus) {
        this.rollCallStatus = rollCallStatus;
    }

    public void setSearchCourseSourceType(eArrangeCourseSourseType searchCourseSourceType) {
        this.searchCourseSourceType = searchCourseSourceType;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }
}
