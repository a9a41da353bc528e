package com.quanevan.service.social.model;

public enum eReviewType {
    classic,
    text,
    audio,
    photo,
    url,
    pageAudio,
    annotations
}
