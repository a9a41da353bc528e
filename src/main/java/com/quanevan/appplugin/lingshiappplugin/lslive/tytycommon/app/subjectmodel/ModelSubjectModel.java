/*
 * Settings for the subject type model: the constructor passes eSubjectType.model to
 * SubjectModelConfig, eight queries return constant true, and isLiveOpenWhiteboardByDefault
 * returns false.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class ModelSubjectModel extends SubjectModelConfig {

    public ModelSubjectModel() {
        super(eSubjectType.model);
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
    public boolean isPostureStyle() {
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

    @Override
    public boolean needPoster() {
        return true;
    }
}
