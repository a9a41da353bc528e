/*
 * Science subject settings: eSubjectType.science goes to SubjectModelConfig, and seven boolean
 * queries are fixed at true, including isScienceClassify.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class ScienceSubjectModel extends SubjectModelConfig {

    public ScienceSubjectModel() {
        super(eSubjectType.science);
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
    public boolean hasContentManage() {
        return true;
    }

    @Override
    public boolean hasMyCollectInMain() {
        return true;
    }

    @Override
    public boolean hasSeriesCourses() {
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
