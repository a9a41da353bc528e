package com.quanevan.service.social.model;

public enum eOpenType {
    open_1,
    open_2,
    open
}
