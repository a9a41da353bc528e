package com.quanevan.service.media.model;

public enum eAnswerType {
    status,
    record,
    text,
    photo,
    custom,
    dubbing,
    examinationPaper,
    chatProduction
}
