package com.quanevan.service.common.model;

public enum eHanderResult {
    unHandle,
    handle
}
