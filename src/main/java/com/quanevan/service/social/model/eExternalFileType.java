package com.quanevan.service.social.model;

public enum eExternalFileType {
    ppt,
    pdf,
    word
}
