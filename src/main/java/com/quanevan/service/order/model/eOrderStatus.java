package com.quanevan.service.order.model;

public enum eOrderStatus {
    cancel,
    close,
    complete,
    invalid,
    reviewRefuse,
    waitReview
}
