/*
 * One choice of a question: its position index and its text.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard;

public class Option {
    public int index;
    public String option;
}
