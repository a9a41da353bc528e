package com.quanevan.service.media.model;

public enum eWorkSupportStatusType {
    none,
    wait,
    done,
    need
}
