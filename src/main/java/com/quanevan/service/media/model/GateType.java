package com.quanevan.service.media.model;

/**
 * The constant names are lowercase. Renaming one changes the text used by name() and valueOf().
 */
public enum GateType {
    normal, // 普通关卡
    exerciseGame, // 游戏
    courseSeriesGame, // 对对碰
    flipCardGame // 翻牌游戏
}
