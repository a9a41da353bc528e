package com.quanevan.service.social.model;

public enum eGroupRole {
    groupAdmin,
    groupMember,
    groupTeacher,
    groupUGC,
    groupGuest,
    groupTrial,
    groupHeadTeacher,
    groupEducator,
    saler,
    tourist,
    finance
}
