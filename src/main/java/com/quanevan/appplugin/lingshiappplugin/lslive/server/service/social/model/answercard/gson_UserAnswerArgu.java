package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard;

/**
 * Wrapper placing an SUserAnswerArgu under the field name UserAnswerArgu.
 */
public class gson_UserAnswerArgu {
    public SUserAnswerArgu UserAnswerArgu;
}
