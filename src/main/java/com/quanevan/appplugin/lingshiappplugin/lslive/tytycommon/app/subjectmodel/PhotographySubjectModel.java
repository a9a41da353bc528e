/*
 * Photography subject settings: eSubjectType.photography is passed to SubjectModelConfig, six
 * queries are fixed at true, and isLiveOpenWhiteboardByDefault is fixed at false, the same
 * override set as LegoSubjectModel.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class PhotographySubjectModel extends SubjectModelConfig {

    public PhotographySubjectModel() {
        super(eSubjectType.photography);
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
    public boolean likeBasketball() {
        return true;
    }

    @Override
    public boolean enableVideoSelectForReadTask() {
        return true;
    }

    @Override
    public boolean isMeHasAgcSpeech() {
        return true;
    }

    @Override
    public boolean isLiveOpenWhiteboardByDefault() {
        return false;
    }

}
