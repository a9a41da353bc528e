/*
 * Configures the examination subject: the constructor passes eSubjectType.examination to
 * SubjectModelConfig. It overrides the same six queries as ChemistrySubjectModel, and all return
 * true, including science classification and video selection for read tasks. The class has no
 * fields, so every call gives the same answer.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class ExaminationSubjectModel extends SubjectModelConfig {
    public ExaminationSubjectModel() {
        super(eSubjectType.examination);
    }

    @Override
    public boolean isMeHasAgcSpeech() {
        return true;
    }

    @Override
    public boolean hasContentManage() {
        return true;
    }

    @Override
    public boolean readAreTo2() {
        return true;
    }

    @Override
    public boolean isScienceClassify() {
        return true;
    }

    @Override
    public boolean enableVideoSelectForReadTask() {
        return true;
    }

    @Override
    public boolean hasMyCollectInMain() {
        return true;
    }
}
