package com.quanevan.service.apppages.model;

public enum eApplyType {
    link,
    teaching,
    singleCategory,
    book,
    newLink
}
