/*
 * Subject configuration for eSubjectType.special_education: the constructor passes that type to
 * SubjectModelConfig, and five flag overrides (readAreTo2, hasContentManage, hasMyCollectInMain,
 * recordAddBgm, hashasHulalaExam) each return the constant true, with no state or logic.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.user.model.eSubjectType;

public class SpecialEducationSubjectModel extends SubjectModelConfig {

    public SpecialEducationSubjectModel() {
        super(eSubjectType.special_education);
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

    @Override
    public boolean recordAddBgm() {
        return true;
    }

    @Override
    public boolean hashasHulalaExam() {
        return true;
    }
}
