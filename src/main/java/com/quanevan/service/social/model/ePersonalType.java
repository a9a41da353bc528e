package com.quanevan.service.social.model;

public enum ePersonalType {
    defaultType,
    personal,
    nonPersonal
}
