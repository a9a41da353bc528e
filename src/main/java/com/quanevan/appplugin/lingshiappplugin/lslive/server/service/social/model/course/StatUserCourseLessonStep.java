/*
 * Packs the identifiers of a series, course, unit, lecture and optional step together with a
 * lecture status, for reporting how far a student has progressed. Two static factories build it,
 * one for a whole lecture and one for a single step inside it; all fields stay mutable through
 * setters afterwards.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

/**
 * 学生课程课时步骤的信息参数, 统计学生课时步骤完成情况
 */

public class StatUserCourseLessonStep {

    private String seriesId;
    private String courseId;
    private String unitId;
    private String lectureId;
    private String stepId;
    private eLectureStatus status;

    public StatUserCourseLessonStep(String seriesId, String courseId, String unitId,
                                     String lectureId, String stepId, eLectureStatus status) {
        this.seriesId = seriesId;
        this.courseId = courseId;
        this.unitId = unitId;
        this.lectureId = lectureId;
        this.stepId = stepId;
        this.status = status;
    }

    public static StatUserCourseLessonStep creteCourseArgus(String seriesId, String courseId,
                                                            String unitId, String lectureId, eLectureStatus status ){
        // A lecture-level entry gets an empty stepId rather than null, so getStepId returns "" for
        // entries built here.
        return new StatUserCourseLessonStep(seriesId, courseId, unitId, lectureId, "",status);
    }


    public static StatUserCourseLessonStep creteStepArgus(String seriesId, String courseId, String unitId,
                                      String lectureId, String stepId, eLectureStatus status){
        // Equivalent to calling the constructor directly; no argument is checked, so null ids and
        // a null status pass through unchanged.
        return new StatUserCourseLessonStep( seriesId, courseId, unitId,  lectureId,  stepId,  status);
    }

    public String getCourseId() {
        return courseId;
    }

    public String getLectureId() {
        return lectureId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public eLectureStatus getStatus() {
        return status;
    }

    public String getStepId() {
        return stepId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setStatus(eLectureStatus status) {
        this.status = status;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
