package com.quanevan.service.user.model;

/**
 * How likely a prospective student is to enrol; mLevel is the number the server keeps for it.
 */
public enum eIntentionLevel {
    UNKNOWN("0"),
    LOW("1"),
    MEDIUM("2"),
    HIGH("3");

    public final String mLevel;

    eIntentionLevel(String level) {
        mLevel = level;
    }
}
