package com.quanevan.service.user.model;

/**
 * The follow-up stage of a prospective student. mState is the value kept in the user's traceType;
 * nothing in the tree gives the server's number for a stage, so it is the constant's name, as the
 * service layer's enums are sent.
 */
public enum eTraceState {
    FORMALIZED;

    public final String mState;

    eTraceState() {
        mState = name();
    }
}
