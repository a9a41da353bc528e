package com.quanevan.service.user.model;

public enum eRegisterOrigin {
    regAutonomous,
    regCode
}
