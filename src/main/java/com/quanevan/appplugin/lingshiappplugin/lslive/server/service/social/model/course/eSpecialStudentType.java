/*
 * Single-constant enum whose only value is temporary_trainee.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

public enum  eSpecialStudentType {

    temporary_trainee // 临时学员
}
