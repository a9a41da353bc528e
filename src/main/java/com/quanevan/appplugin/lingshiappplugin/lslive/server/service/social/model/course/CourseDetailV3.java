/*
 * Service reply pairing a course's details (SCourseArgu) with one lecture's details (SLecture);
 * both are private and reached only through the getters and setters.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class CourseDetailV3 extends ServiceResponse {

    private SCourseArgu courseDetail;
    // 课程计划(讲次)
    private SLecture lectureDetail;

    public SCourseArgu getCourseDetail() {
        return courseDetail;
    }

    public SLecture getLectureDetail() {
        return lectureDetail;
    }

    public void setCourseDetail(SCourseArgu courseDetail) {
        this.courseDetail = courseDetail;
    }

    public void setLectureDetail(SLecture lectureDetail) {
        this.lectureDetail = lectureDetail;
    }
}
