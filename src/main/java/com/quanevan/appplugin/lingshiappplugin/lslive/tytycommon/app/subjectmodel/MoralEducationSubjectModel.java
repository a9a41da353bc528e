/*
 * Moral-education settings: eSubjectType.moral_education is handed to SubjectModelConfig, and six
 * boolean queries, including isScienceClassify, are fixed at true.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class MoralEducationSubjectModel extends SubjectModelConfig {

    public MoralEducationSubjectModel() {
        super(eSubjectType.moral_education);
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
    public boolean isScienceClassify() {
        return true;
    }

    @Override
    public boolean enableVideoSelectForReadTask() {
        return true;
    }

}
