package com.quanevan.service.social.model.offlineCourse;

/**
 * Whether a course series is the institution's own or from the system.
 */
public enum eCourseSourceType {
    custom,
    system
}
