/*
 * Physics settings: eSubjectType.physics goes to SubjectModelConfig, and six boolean queries
 * return constant true, including isScienceClassify and enableVideoSelectForReadTask.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class PhysicSubjectModel extends SubjectModelConfig {

    public PhysicSubjectModel() {
        super(eSubjectType.physics);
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
    public boolean isMeHasAgcSpeech() {
        return true;
    }

    @Override
    public boolean enableVideoSelectForReadTask() {
        return true;
    }

    @Override
    public boolean isScienceClassify() {
        return true;
    }

}
