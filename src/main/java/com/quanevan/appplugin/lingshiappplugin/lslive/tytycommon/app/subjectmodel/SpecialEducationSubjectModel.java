/*
 * Special-education settings: the constructor binds eSubjectType.special_education, and five
 * queries return constant true. The overrides match SinologySubjectModel exactly, so only the
 * subject constant distinguishes the two.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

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
    public boolean hashasHulalaExam() {
        return true;
    }

    @Override
    public boolean recordAddBgm() {
        return true;
    }

}
