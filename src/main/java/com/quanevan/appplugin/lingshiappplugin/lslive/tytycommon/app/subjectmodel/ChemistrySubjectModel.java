/*
 * Configures the chemistry subject: the constructor passes eSubjectType.chemistry to
 * SubjectModelConfig, and each of the six overrides returns true. This puts it under science
 * classification and enables video selection for read tasks, among the other features they name.
 * The class keeps no state.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class ChemistrySubjectModel extends SubjectModelConfig {
    public ChemistrySubjectModel() {
        super(eSubjectType.chemistry);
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
    public boolean readAreTo2() {
        return true;
    }

    @Override
    public boolean isMeHasAgcSpeech() {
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
}
