package com.quanevan.service.social.model;

public enum eShareGroupType {
    myFolder,
    schoolFolder
}
