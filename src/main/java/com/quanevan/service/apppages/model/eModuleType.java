package com.quanevan.service.apppages.model;

public enum eModuleType {
    student,
    teacher,
    manage,
    teacherManage,
    all
}
