/*
 * Subject configuration for eSubjectType.biology: the same five constant-true flags as the actor
 * config, with isScienceClassify set in place of the speech-class flag.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

/**
 * @description Biology-配置类
 */
public class BiologySubjectModel extends SubjectModelConfig {

    public BiologySubjectModel() {
        super(eSubjectType.biology);
    }

    @Override
    public boolean isScienceClassify() {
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
    public boolean readAreTo2() {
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
