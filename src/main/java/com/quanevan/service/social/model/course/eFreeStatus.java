package com.quanevan.service.social.model.course;

public enum eFreeStatus {
    free,
    inUse,
    all
}
