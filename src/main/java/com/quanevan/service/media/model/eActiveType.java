package com.quanevan.service.media.model;

public enum eActiveType {
    Level,
    Category,
    BindLecture
}
