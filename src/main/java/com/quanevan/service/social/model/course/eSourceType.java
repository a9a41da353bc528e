package com.quanevan.service.social.model.course;

public enum eSourceType {
    inst,
    system
}
