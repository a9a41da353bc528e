package com.quanevan.service.user;

public enum eStudentType {
    audition,
    formal,
    intended,
    accountCreated
}
