package com.quanevan.service.social.model.course;

public enum ePeriodTypeSuper {
    all,
    isSuper
}
