/*
 * Holds web entry URLs for the practice, error-book, edit, add-exercise and analysis pages. Each
 * is a plain string that may be null.
 */
package com.quanevan.service.social.model;

/**
 * 各练习入口地址
 */
public class EnterUrl {
    /** 课堂练习 */
    public String webClassroomPracticeEnter;
    /** 打卡练习 */
    public String webPunchPracticeEnter;

    /** 错题本入口 */
    public String webShowToErrorBook;

    /** 修改练习 */
    public String webAmendPracticeEnter;

    /** 添加习题入口 */
    public String webAddExerciseEnter;

    /** 习题解析 */
    public String webExercisesAnalyze;

    public String webAllExercisesEnter;
}
