package com.quanevan.service.social.model.bookclass;

public enum eArrangeCourseSourseType {
    all,
    arrange,
    reservation,
    classPeriodArrange
}
