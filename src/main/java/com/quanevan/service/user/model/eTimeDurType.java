package com.quanevan.service.user.model;

public enum eTimeDurType {
    day,
    month
}
