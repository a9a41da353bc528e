/*
 * Sinology settings: eSubjectType.sinology goes to SubjectModelConfig, and five queries return
 * constant true. hashasHulalaExam and recordAddBgm are overridden the same way in
 * SpecialEducationSubjectModel.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class SinologySubjectModel extends SubjectModelConfig {

    public SinologySubjectModel() {
        super(eSubjectType.sinology);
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
