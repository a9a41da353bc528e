/*
 * Per-category counts held as public int fields with upper-case names, each 0 until set.
 */
package com.quanevan.service.media.model;

import java.io.Serializable;

public class InComeCount implements Serializable {

    /**家庭作业*/
    public int TASK;
    /**未定义类型*/
    public int UNDEFINED;
    /**习题库*/
    public int EXERCISE_BANK;
    /**AI学习计划*/
    public int AI_STUDY;
    /**课后练习*/
    public int CLASS_EXERCISE;
    /**同步教材习题*/
    public int MATERIALS_EXERCISE;
}
