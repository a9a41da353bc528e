package com.quanevan.service.social.model;

public enum ePubTempStatus {
    save,
    modify,
    publish,
    publishError,
    all
}
