/*
 * Speech subject settings: eSubjectType.speech goes to SubjectModelConfig, and five boolean
 * queries are fixed at true.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class SpeehSubjectModel extends SubjectModelConfig {

    public SpeehSubjectModel() {
        super(eSubjectType.speech);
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

}
