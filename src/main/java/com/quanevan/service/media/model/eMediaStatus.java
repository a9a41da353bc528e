package com.quanevan.service.media.model;

public enum eMediaStatus {
    creating,
    uploaded,
    publishing,
    done
}
