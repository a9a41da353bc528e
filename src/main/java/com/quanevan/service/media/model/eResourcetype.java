package com.quanevan.service.media.model;

public enum eResourcetype {
    normal
}
