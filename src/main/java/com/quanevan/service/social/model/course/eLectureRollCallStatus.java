package com.quanevan.service.social.model.course;

public enum eLectureRollCallStatus {
    not_yet,
    completed
}
