package com.quanevan.service.social.model.course;

public enum eLeaveStatus {
    toBeReviewed,
    failed,
    passed,
    retracted
}
