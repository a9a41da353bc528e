/*
 * Intention levels from unknown to high, each carrying its own constant name as the level code and
 * a Chinese display label.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

/* 意向级别 */
public enum eIntentionLevel {
    levelUnknown("levelUnknown", "未知"),
    levelLow("levelLow", "低"),
    levelMid("levelMid", "中"),
    levelHigh("levelHigh", "高");

    public String mLevel;
    public String mName;

    eIntentionLevel(String level, String name){
        this.mLevel = level;
        this.mName = name;
    }
}
