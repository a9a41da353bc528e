package com.quanevan.service.social.model;

public enum eTimeDurType {
    day,
    month
}
