package com.quanevan.service.social.model;

public enum eWorkcellType {
    all,
    serial,
    plan,
    custom
}
