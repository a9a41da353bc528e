package com.quanevan.service.common.model;

public enum eExamContentType {
    Interactive,
    Normal
}
