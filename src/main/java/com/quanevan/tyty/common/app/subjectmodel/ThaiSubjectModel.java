/*
 * Subject configuration for eSubjectType.thai_language with two overrides, readAreTo2 and
 * hasMyCollectInMain, both returning the constant true.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.user.model.eSubjectType;

public class ThaiSubjectModel extends SubjectModelConfig {

    public ThaiSubjectModel() {
        super(eSubjectType.thai_language);
    }

    @Override
    public boolean readAreTo2() {
        return true;
    }

    @Override
    public boolean hasMyCollectInMain() {
        return true;
    }
}
