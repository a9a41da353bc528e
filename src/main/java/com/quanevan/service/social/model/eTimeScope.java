package com.quanevan.service.social.model;

public enum eTimeScope {
    all,
    week,
    month,
    newest,
    day,
    lastMonth,
    lastWeek,
    custom
}
