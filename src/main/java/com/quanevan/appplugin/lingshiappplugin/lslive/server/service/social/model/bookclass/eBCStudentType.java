/*
 * Two-valued student category; declaration order fixes their ordinals at 0 and 1.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.bookclass;

public enum eBCStudentType {
    reservationStudent,    // 预约学生
    classStudent    //课程学生
}
