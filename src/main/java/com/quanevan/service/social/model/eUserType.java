package com.quanevan.service.social.model;

public enum eUserType {
    TYPE_FORMAL("0"),
    TYPE_AUDITION("1"),
    TYPE_BOTH("2"),
    TYPE_ALL("3"),
    ;

    public String mType;

    eUserType(String type) {
        mType = type;
    }
}
