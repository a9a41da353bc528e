package com.quanevan.service.social.model.course;

public enum eArrangeTimeType {
    once,
    cycle_day,
    cycle_week,
    cycle_month,
    calendar
}
