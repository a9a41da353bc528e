/*
 * Response wrapper whose course holds the lecture list. Callers reach the lectures through
 * getCourse().getLectures(), and either step is null if the payload never set it.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class LectureList extends BaseResponse {

    private CourseDetails course;


    public CourseDetails getCourse() {
        return course;
    }

    public void setCourse(CourseDetails course) {
        this.course = course;
    }

    public static class CourseDetails{
        private List<SLecture> lectures;
        public List<SLecture> getLectures() {
            return lectures;
        }

        public void setLectures(List<SLecture> lectures) {
            this.lectures = lectures;
        }
    }

}
