package com.quanevan.service.social.model;

public enum eAgcType {
    practice,
    music_score,
    tutorial,
    common,
    combined
}
