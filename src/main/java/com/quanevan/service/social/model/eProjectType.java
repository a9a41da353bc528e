package com.quanevan.service.social.model;

public enum eProjectType {
    all,
    none,
    train
}
