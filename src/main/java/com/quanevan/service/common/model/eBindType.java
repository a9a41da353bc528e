package com.quanevan.service.common.model;

public enum eBindType {
    Public_Book,
    Champion_Book,
    Hulala_Book,
    Chinese_WordsBook,
    Excellent_Course
}
