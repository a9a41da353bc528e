/*
 * Stamina subject settings: eSubjectType.stamina is bound through SubjectModelConfig, four queries
 * return true, and isLiveOpenWhiteboardByDefault returns false.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class StaminaSubjectModel extends SubjectModelConfig {

    public StaminaSubjectModel() {
        super(eSubjectType.stamina);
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
    public boolean isLiveOpenWhiteboardByDefault() {
        return false;
    }
}
