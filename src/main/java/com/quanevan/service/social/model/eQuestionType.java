package com.quanevan.service.social.model;

public enum eQuestionType {
    xkb,
    self
}
