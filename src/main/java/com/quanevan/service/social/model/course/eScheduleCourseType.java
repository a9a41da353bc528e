package com.quanevan.service.social.model.course;

/**
 * How a course is scheduled: a regular weekly plan or dates picked on the calendar.
 */
public enum eScheduleCourseType {
    Regular,
    Calendar
}
