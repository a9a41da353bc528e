package com.quanevan.service.social.model;

public enum eTrailStatus {
    trialing,
    expired,
    transferred,
    transferred_by_admin,
    removed,
    all
}
