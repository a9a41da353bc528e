package com.quanevan.service.social.model;

public enum eLogIntentionType {
    addUser,
    updatePeriod,
    buyCourse,
    dropCourse,
    addClass,
    removeClass,
    buyPeriod
}
