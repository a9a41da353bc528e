package com.quanevan.service.social.model;

/**
 * 查找的类型
 */
public enum eSearchType {
    /**
     * Written the_class because class is a Java keyword and cannot name a constant.
     */
    book,
    lesson,
    exam,
    word_book,
    student,
    the_class,
    inst
}
