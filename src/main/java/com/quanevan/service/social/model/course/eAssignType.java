package com.quanevan.service.social.model.course;

public enum eAssignType {
    group,
    person,
    inst
}
