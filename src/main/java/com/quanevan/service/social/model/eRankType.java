package com.quanevan.service.social.model;

public enum eRankType {
    star,
    flower,
    task,
    thumb
}
