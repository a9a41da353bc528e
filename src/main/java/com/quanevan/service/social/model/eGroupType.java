package com.quanevan.service.social.model;

public enum eGroupType {
    undefined,
    group,
    inst_class,
    institution
}
