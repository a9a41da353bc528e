/*
 * Wrapper placing an SQuestionArgu under the field name QuestionArgu.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard;

public class gson_SQuestionArgu {
    public SQuestionArgu QuestionArgu;
}
