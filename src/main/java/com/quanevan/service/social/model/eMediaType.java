package com.quanevan.service.social.model;

public enum eMediaType {
    story,
    show,
    book
}
