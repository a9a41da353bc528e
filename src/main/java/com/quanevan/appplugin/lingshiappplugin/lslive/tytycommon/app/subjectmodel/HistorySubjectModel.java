/*
 * Configures the history subject: the constructor passes eSubjectType.history to
 * SubjectModelConfig. It overrides the same six queries as ChemistrySubjectModel, all returning
 * true, including science classification and video selection for read tasks. No fields are kept.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class HistorySubjectModel extends SubjectModelConfig {
    public HistorySubjectModel() {
        super(eSubjectType.history);
    }

    @Override
    public boolean isMeHasAgcSpeech() {
        return true;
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
