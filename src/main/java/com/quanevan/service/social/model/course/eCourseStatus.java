package com.quanevan.service.social.model.course;

public enum eCourseStatus {
    not_start,
    done,
    doing
}
