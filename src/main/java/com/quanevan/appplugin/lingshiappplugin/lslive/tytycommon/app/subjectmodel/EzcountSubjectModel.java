/*
 * Configures the ezcount subject: the constructor passes eSubjectType.ezcount to
 * SubjectModelConfig. It answers true to the same six queries as ChemistrySubjectModel, so it is
 * also grouped under science classification and allows video selection for read tasks. It holds no
 * state.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class EzcountSubjectModel extends SubjectModelConfig {
    public EzcountSubjectModel() {
        super(eSubjectType.ezcount);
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
