package com.quanevan.service.user.model;

public enum eSuperSwitchRole {
    admin,
    student,
    teacher
}
