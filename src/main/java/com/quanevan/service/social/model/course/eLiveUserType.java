package com.quanevan.service.social.model.course;

public enum eLiveUserType {
    teacher,
    assistant,
    patrol,
    student
}
