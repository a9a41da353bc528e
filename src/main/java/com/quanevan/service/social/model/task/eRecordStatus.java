package com.quanevan.service.social.model.task;

public enum eRecordStatus {
    fail,
    ing,
    success,
    wait
}
