package com.quanevan.common.cominterface;

/** A user's answer in a choice dialog. */
public enum eChoice {
    ok,
    yes,
    no,
    cancel
}
