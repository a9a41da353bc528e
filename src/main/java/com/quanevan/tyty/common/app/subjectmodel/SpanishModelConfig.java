/*
 * Subject configuration for eSubjectType.spanish, handed to the SubjectModelConfig constructor,
 * with three feature-flag overrides (readAreTo2, hasContentManage, hasMyCollectInMain) that each
 * return the constant true.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.user.model.eSubjectType;

public class SpanishModelConfig extends SubjectModelConfig {

    public SpanishModelConfig() {
        super(eSubjectType.spanish);
    }

    @Override
    public boolean readAreTo2() {
        return true;
    }

    @Override
    public boolean hasContentManage() {
        return true;
    }

    @Override
    public boolean hasMyCollectInMain() {
        return true;
    }
}
