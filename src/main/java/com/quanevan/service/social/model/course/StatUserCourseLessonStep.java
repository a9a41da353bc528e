/*
 * Holds one progress record that attaches a status to a position given by series, course, unit,
 * lecture and step string ids. Two static factories build it: one for records without a step, one
 * that sets every id. Setters can change any field afterwards.
 */
package com.quanevan.service.social.model.course;

public class StatUserCourseLessonStep {
    private String seriesId;
    private String courseId;
    private String unitId;
    private String lectureId;
    private String stepId;
    private eLectureStatus status;


    public StatUserCourseLessonStep(String seriesId, String courseId, String unitId, String lectureId, String stepId, eLectureStatus status) {
        this.seriesId = seriesId;
        this.courseId = courseId;
        this.unitId = unitId;
        this.lectureId = lectureId;
        this.stepId = stepId;
        this.status = status;
    }

    /**
     * Builds a record without a step. stepId is set to the empty string rather than null, so
     * getStepId returns "" for objects made here until setStepId changes it.
     */
    public static StatUserCourseLessonStep creteCourseArgus(String seriesId, String courseId, String unitId, String lectureId,
                                                            eLectureStatus status) {
        return new StatUserCourseLessonStep(seriesId,courseId,unitId,lectureId,"",status);
    }

    /**
     * Passes every argument straight to the constructor; stepId is kept as given, including null
     * if the caller passes null.
     */
    public static StatUserCourseLessonStep creteStepArgus(String seriesId, String courseId, String unitId, String lectureId, String stepId,
                                                          eLectureStatus status) {
        return new StatUserCourseLessonStep(seriesId,courseId,unitId,lectureId,stepId,status);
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
