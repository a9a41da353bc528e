/*
 * Subject configuration for eSubjectType.basketball: seven constant overrides, six true including
 * likeBasketball, with the live whiteboard off by default. Badminton, balance_car and bprotocol
 * copy this same set.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

/**
 * @description Basketball-配置类
 */
public class BasketballSubjectModel extends SubjectModelConfig {

    public BasketballSubjectModel() {
        super(eSubjectType.basketball);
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
    public boolean readAreTo2() {
        return true;
    }

    /**
     * The one false answer among this class's overrides.
     */
    @Override
    public boolean isLiveOpenWhiteboardByDefault() {
        return false;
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
