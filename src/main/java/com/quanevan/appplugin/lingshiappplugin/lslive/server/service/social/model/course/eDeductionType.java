/*
 * Two deduction kinds, course and lecture, with no attached behavior.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

public enum eDeductionType {

    course, // 按节消耗
    lecture // 按课消耗
}
