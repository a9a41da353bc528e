package com.quanevan.service.social.model.bookclass;

public enum eReservationTimeStatus {
    DEFAULT,
    ERROR,
    EXPIRED,
    CONFLICT,
    MYSELF,
    NOT_OPEN,
    OTHER
}
