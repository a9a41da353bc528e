/*
 * Three course open types, with def at ordinal zero.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

public enum eCourseOpenType {
    def,
    seriesCourses,  // 系列课
    foreignTeacher  // 双师课
}
