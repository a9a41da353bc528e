package com.quanevan.service.apppages.model;

public enum eSourceType {
    system,
    custom
}
