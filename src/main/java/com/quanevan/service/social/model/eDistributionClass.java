package com.quanevan.service.social.model;

public enum eDistributionClass {
    notInClass,
    allInClass
}
