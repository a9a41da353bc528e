package com.quanevan.service.social.model.task;

public enum eViewStatus {
    none,
    viewed
}
