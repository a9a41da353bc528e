package com.quanevan.service.social.model;

public enum eActionType {
    commenet,
    like,
    flower,
    recordFlower,
    lectureLike,
    lectureDone,
    EvaluateFlower
}
