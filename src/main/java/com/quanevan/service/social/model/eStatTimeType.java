package com.quanevan.service.social.model;

public enum eStatTimeType {
    all,
    day
}
