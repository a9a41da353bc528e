/*
 * Settings for the scientific subject type: eSubjectType.scientific is passed to
 * SubjectModelConfig, and six queries return true. This is the same override set as
 * PhysicSubjectModel, but it is bound to a different subject constant.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class ScientificSubjectModel extends SubjectModelConfig {

    public ScientificSubjectModel() {
        super(eSubjectType.scientific);
    }

    @Override
    public boolean readAreTo2() {
        return true;
    }

    @Override
    public boolean hasMyCollectInMain() {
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
    public boolean isMeHasAgcSpeech() {
        return true;
    }

    @Override
    public boolean enableVideoSelectForReadTask() {
        return true;
    }

}
