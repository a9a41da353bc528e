/*
 * Two-value enum saying whether a level test was recommended by the system or pushed by a teacher.
 */
package com.quanevan.service.social.model;

public enum  LevelTestType {
    system, // 系统推荐
    teacher
    // 老师推送
}
