package com.quanevan.service.social.model;

public enum eRedoStatus {
    none,
    redo,
    done
}
