package com.quanevan.service.social.model;

public enum eAssignType {
    group,
    person
}
