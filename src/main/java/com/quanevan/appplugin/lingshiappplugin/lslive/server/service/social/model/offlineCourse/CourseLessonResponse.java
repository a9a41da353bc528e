/*
 * Response wrapper that carries a single lesson, with its step and procedure tree, on top of the
 * ServiceResponse fields.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class CourseLessonResponse extends ServiceResponse {
    private CourseLesson courseLesson;

    public CourseLesson getCourseLesson() {
        return courseLesson;
    }

    public void setCourseLesson(CourseLesson courseLesson) {
        this.courseLesson = courseLesson;
    }
}
