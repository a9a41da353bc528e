/*
 * Settings for the preside subject: eSubjectType.preside goes to SubjectModelConfig, and five
 * queries, including isSpeechClass, return constant true.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class PresideSubjectModel extends SubjectModelConfig {

    public PresideSubjectModel() {
        super(eSubjectType.preside);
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
    public boolean hasMyCollectInMain() {
        return true;
    }

    @Override
    public boolean isSpeechClass() {
        return true;
    }

    @Override
    public boolean isMeHasAgcSpeech() {
        return true;
    }

}
