/*
 * Response pairing an SCourseArgu course detail with an SLecture detail, each read and written
 * through plain accessors; either one is null until set.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

public class CourseDetailV3 extends BaseResponse {

    private SCourseArgu courseDetail;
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
