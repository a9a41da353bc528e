package com.quanevan.service.social.model.course;

public enum eLiveLectureType {
    teacherLecture,
    patrolLecture,
    all
}
