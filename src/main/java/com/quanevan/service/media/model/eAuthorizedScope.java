package com.quanevan.service.media.model;

public enum eAuthorizedScope {
    unauthorized,
    inst,
    group,
    user
}
