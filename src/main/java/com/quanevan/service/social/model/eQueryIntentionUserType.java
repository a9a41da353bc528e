package com.quanevan.service.social.model;

public enum eQueryIntentionUserType {
    all,
    official,
    intention
}
