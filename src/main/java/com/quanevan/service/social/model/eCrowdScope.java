package com.quanevan.service.social.model;

public enum eCrowdScope {
    all,
    friends,
    group,
    students
}
