package com.quanevan.service.social.model;

public enum eSourceType {
    app,
    ugc,
    H5
}
