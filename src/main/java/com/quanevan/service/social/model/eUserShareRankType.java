package com.quanevan.service.social.model;

public enum eUserShareRankType {
    flower,
    latest
}
