package com.quanevan.service.social.model.course;

public enum eClassLayoutType {
    speaker,
    around,
    list,
    top,
    video
}
