package com.quanevan.service.social.model;

public enum eExamType {
    examination,
    topic
}
