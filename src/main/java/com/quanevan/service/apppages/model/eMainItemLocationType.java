package com.quanevan.service.apppages.model;

public enum eMainItemLocationType {
    top,
    middle,
    bottom
}
