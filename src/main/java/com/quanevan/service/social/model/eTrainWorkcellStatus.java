package com.quanevan.service.social.model;

public enum eTrainWorkcellStatus {
    unpublished,
    published,
    ended
}
