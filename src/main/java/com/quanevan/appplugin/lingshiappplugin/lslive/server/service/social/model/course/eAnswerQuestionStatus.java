/*
 * Two states telling whether a lecture's quick-answer quiz is open.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

/**
 * 课时,抢答状态.
 */

public enum eAnswerQuestionStatus {
    initial_quiz,//可以抢答
    not_initial_quiz //不可以抢答
}
