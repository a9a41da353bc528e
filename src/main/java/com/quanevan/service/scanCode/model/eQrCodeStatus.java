package com.quanevan.service.scanCode.model;

public enum eQrCodeStatus {
    create,
    waiting,
    done,
    cancel,
    fail,
    expired
}
