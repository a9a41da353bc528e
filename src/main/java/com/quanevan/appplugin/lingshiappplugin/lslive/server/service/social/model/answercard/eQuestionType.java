/*
 * Question kinds: single choice, multiple choice and judgement.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard;

public enum eQuestionType {
    singleChoice,
    multipleChoice,
    judgement,
}
