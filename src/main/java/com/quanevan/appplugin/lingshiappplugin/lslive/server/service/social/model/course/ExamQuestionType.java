/*
 * Two exam question kinds, common and game, in that ordinal order.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

public enum ExamQuestionType {
    common,
    game,
}
