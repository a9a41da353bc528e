package com.quanevan.service.user.model;

public enum eQueryOpusParam {
    all
}
