/*
 * Configures the kongfu subject: the constructor hands eSubjectType.kongfu to SubjectModelConfig,
 * four queries return constant true, and isLiveOpenWhiteboardByDefault is fixed at false.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class KongfuSubjectModel extends SubjectModelConfig {

    public KongfuSubjectModel() {
        super(eSubjectType.kongfu);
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
    public boolean isLiveOpenWhiteboardByDefault() {
        return false;
    }

    @Override
    public boolean isMeHasAgcSpeech() {
        return true;
    }

}
