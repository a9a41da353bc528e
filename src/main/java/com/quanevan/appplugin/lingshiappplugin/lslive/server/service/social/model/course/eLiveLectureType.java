/*
 * Three live lecture kinds: teacherLecture, patrolLecture and all.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

public enum eLiveLectureType {

    teacherLecture,     // 老师授课
    patrolLecture,      // 巡课
    all;
}
