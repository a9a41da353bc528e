package com.quanevan.service.social.model;

public enum eTaskChannel {
    teacher,
    Ai
}
