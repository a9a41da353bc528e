/*
 * Configures the fencing subject through the SubjectModelConfig constructor with constant
 * overrides and no fields. It answers true to likeBasketball and to the content, collect,
 * read-task video and readAreTo2 flags. It answers false to opening the whiteboard by default in
 * live sessions.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class FenCingSubjectModel extends SubjectModelConfig {
    public FenCingSubjectModel() {
        super(eSubjectType.fencing);
    }

    @Override
    public boolean isMeHasAgcSpeech() {
        return true;
    }

    @Override
    public boolean readAreTo2() {
        return true;
    }

    @Override
    public boolean isLiveOpenWhiteboardByDefault() {
        return false;
    }


    @Override
    public boolean likeBasketball() {
        return true;
    }

    @Override
    public boolean hasContentManage() {
        return true;
    }


    @Override
    public boolean enableVideoSelectForReadTask() {
        return true;
    }

    @Override
    public boolean hasMyCollectInMain() {
        return true;
    }
}
