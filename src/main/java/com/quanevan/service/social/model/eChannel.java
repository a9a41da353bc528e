package com.quanevan.service.social.model;

public enum eChannel {
    exercises,
    task
}
