/*
 * Configures the geography subject: the constructor passes eSubjectType.geography to
 * SubjectModelConfig. It overrides the same six queries as ChemistrySubjectModel, all returning
 * true, including science classification and video selection for read tasks. The class keeps no
 * fields.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class GeographySubjectModel extends SubjectModelConfig {
    public GeographySubjectModel() {
        super(eSubjectType.geography);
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
