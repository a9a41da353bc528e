package com.quanevan.service.social.model;

public enum eNoticeType {
    levelTestTeacher,
    levelTestStudent,
    measureCenter,
    classroomRemark,
    activity,
    weeklyStudyReport
}
