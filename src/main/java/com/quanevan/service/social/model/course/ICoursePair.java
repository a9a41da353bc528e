/*
 * Contract for an item that exposes a course type, an open type and a course title.
 */
package com.quanevan.service.social.model.course;

public interface ICoursePair {
    eLectureType getCourseType();

    eCourseOpenType getOpenType();

    String getCourseTitle();
}
