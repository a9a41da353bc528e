package com.quanevan.service.social.model.course;

public enum eClassColorType {
    standard,
    cartoon
}
