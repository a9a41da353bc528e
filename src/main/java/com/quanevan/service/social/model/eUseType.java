package com.quanevan.service.social.model;

public enum eUseType {
    workcell,
    course,
    offlineclasses
}
