package com.quanevan.service.social.model;

public enum eInvtUpdateType {
    set,
    append
}
