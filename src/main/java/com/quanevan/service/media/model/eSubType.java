package com.quanevan.service.media.model;

public enum eSubType {
    HMEighthGrade,
    HMNinthGrade
}
