package com.quanevan.service.social.model.course;

public enum eUserRange {
    all,
    part
}
