/*
 * One choice of a question: its text and its index.
 */
package com.quanevan.service.social.model.answercard;

public class Option {
    public String option;
    public int index;
}
