package com.quanevan.service.ai.model;

public enum eReviewStatus {
    PENDING,
    REPORTED,
    WARNED
}
