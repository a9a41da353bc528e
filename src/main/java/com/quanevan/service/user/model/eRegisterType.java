package com.quanevan.service.user.model;

public enum eRegisterType {
    email,
    mobile,
    username,
    Guest
}
