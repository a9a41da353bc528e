/*
 * Subject configuration for eSubjectType.badminton with the same seven constant overrides as the
 * basketball config. likeBasketball and five other flags are on, and the live whiteboard flag is
 * off.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

/**
 * @description Badminton-配置类
 */
public class BadmintonSubjectModel extends SubjectModelConfig {

    public BadmintonSubjectModel() {
        super(eSubjectType.badminton);
    }

    @Override
    public boolean likeBasketball() {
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
    public boolean isLiveOpenWhiteboardByDefault() {
        // The only override in this class that returns false; the other six are constant true.
        return false;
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
