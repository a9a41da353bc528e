package com.quanevan.service.social.model;

public enum ePubTempTypeEnum {
    defaultType,
    pubEditor,
    pubInst
}
