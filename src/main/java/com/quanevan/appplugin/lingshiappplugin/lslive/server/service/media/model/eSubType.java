/*
 * Two second-level grade categories for courses, the eighth and the ninth grade.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

/**
 * 用于课程的人教二次分类
 */
public enum eSubType {
    HMEighthGrade,//初二
    HMNinthGrade,//初三
}
