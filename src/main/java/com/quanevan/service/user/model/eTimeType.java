package com.quanevan.service.user.model;

public enum eTimeType {
    active_day,
    end
}
