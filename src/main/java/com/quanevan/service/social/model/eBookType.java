package com.quanevan.service.social.model;

public enum eBookType {
    all,
    book,
    slide,
    audio,
    video,
    exam,
    dubbing_video,
    musicScore
}
