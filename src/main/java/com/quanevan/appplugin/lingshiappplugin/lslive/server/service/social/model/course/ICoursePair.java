/*
 * Contract exposing a course's title, teaching type and open type.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

public interface ICoursePair {

    // 课程标题
    String getCourseTitle();

    // 教学类型
    eLectureType getCourseType();

    eCourseOpenType getOpenType();
}
