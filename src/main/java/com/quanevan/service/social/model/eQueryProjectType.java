package com.quanevan.service.social.model;

public enum eQueryProjectType {
    all,
    none,
    train
}
