package com.quanevan.service.social.model.agc;

public enum eCoursewareContentType {
    audio,
    audioPPT,
    none,
    video
}
