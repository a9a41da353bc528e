package com.quanevan.service.user.model;

public enum eTokenType {
    normal,
    username2,
    ls_def_pwd,
    corp_def_pwd
}
