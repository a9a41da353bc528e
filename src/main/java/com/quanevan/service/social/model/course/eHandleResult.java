package com.quanevan.service.social.model.course;

public enum eHandleResult {
    unHandle,
    handle
}
