package com.quanevan.service.scanCode.model;

public enum eQrCodeType {
    login
}
