/*
 * Subject configuration for eSubjectType.actor: the type goes to the SubjectModelConfig
 * constructor, and six feature checks are overridden with a constant true. Five of them match the
 * basketball-style sports configs, and it adds the speech-class flag on top.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

/**
 * @description Actor-配置类
 */
public class ActorSubjectModel extends SubjectModelConfig {

    public ActorSubjectModel() {
        super(eSubjectType.actor);
    }

    @Override
    public boolean isSpeechClass() {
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
