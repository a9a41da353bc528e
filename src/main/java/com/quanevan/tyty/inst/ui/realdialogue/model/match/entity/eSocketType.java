package com.quanevan.tyty.inst.ui.realdialogue.model.match.entity;

/**
 * The kind of a dialogue socket frame, sent as the header's "st" (the constant's name in the
 * JSON): start matching, the questionnaire, retry, a finished turn, and stop.
 */
public enum eSocketType {
    Start,
    Question,
    Retry,
    Complete,
    Stop
}
