package com.quanevan.service.social.model.course;

public enum eTeacherType {
    none,
    lecturer,
    assistant
}
