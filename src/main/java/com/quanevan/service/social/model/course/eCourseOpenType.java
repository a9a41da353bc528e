package com.quanevan.service.social.model.course;

public enum eCourseOpenType {
    def,
    seriesCourses,
    foreignTeacher
}
