package com.quanevan.service.apppages.model;

public enum eMainItemRoleType {
    managementPage,
    teacherPage,
    studentPage,
    salerPage
}
