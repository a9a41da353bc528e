package com.quanevan.service.order.model;

public enum eOrderType {
    buyCourse,
    quitCourse,
    transformCourse
}
