/*
 * Response that wraps a single CourseLesson tree on top of BaseResponse.
 */
package com.quanevan.service.social.model.offlineCourse;

import com.quanevan.service.common.BaseResponse;

public class CourseLessonResponse extends BaseResponse {
    /**
     * Both names refer to this package's CourseLesson, not the nested one.
     */
    private com.quanevan.service.social.model.offlineCourse.CourseLesson courseLesson;

    public CourseLesson getCourseLesson() {
        return this.courseLesson;
    }

    public void setCourseLesson(CourseLesson courseLesson) {
        this.courseLesson = courseLesson;
    }
}
