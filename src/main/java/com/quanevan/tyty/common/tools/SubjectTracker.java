package com.quanevan.tyty.common.tools;

import com.quanevan.service.user.model.SSubject;

/**
 * The subject the subject-switch popup shows as the current one.
 */
public class SubjectTracker {

    private static SubjectTracker instance;

    private SSubject currentSubject;

    public static synchronized SubjectTracker getInstance() {
        if (instance == null) {
            instance = new SubjectTracker();
        }
        return instance;
    }

    public SSubject getCurrentSubject() {
        return currentSubject;
    }

    public void setCurrentSubject(SSubject subject) {
        currentSubject = subject;
    }

    public void clearSelection() {
        currentSubject = null;
    }

    /** Drops the tracker; the next getInstance starts with no subject. */
    public void release() {
        currentSubject = null;
        instance = null;
    }
}
