/*
 * Configures the eloquence subject: the constructor passes eSubjectType.eloquence to
 * SubjectModelConfig, and all five overrides return true. This marks it as a speech class and
 * enables content management and the other features they name. No state is kept.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class EloquenceSubjectModel extends SubjectModelConfig {
    public EloquenceSubjectModel() {
        super(eSubjectType.eloquence);
    }

    @Override
    public boolean isSpeechClass() {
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
    public boolean readAreTo2() {
        return true;
    }

    @Override
    public boolean hasMyCollectInMain() {
        return true;
    }
}
