package com.quanevan.service.user.model;

/**
 * The field name LogAssessArgu is the JSON key.
 */
public class gson_LogAssessArgu {
    public LogAssessArgu LogAssessArgu;

    public gson_LogAssessArgu(LogAssessArgu LogAssessArgu) {
        this.LogAssessArgu = LogAssessArgu;
    }
}
