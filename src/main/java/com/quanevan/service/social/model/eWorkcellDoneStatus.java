package com.quanevan.service.social.model;

public enum eWorkcellDoneStatus {
    all
}
