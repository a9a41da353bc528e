/*
 * Course type filter: all, ordinary courses, or training-plan courses.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

/**
 * 课程类型 : 全部；普通课程；培养计划课程
 */
public enum eProjectType {
    all,
    none,
    train
}
