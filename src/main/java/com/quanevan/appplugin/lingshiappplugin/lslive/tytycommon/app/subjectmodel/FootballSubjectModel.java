/*
 * Configures the football subject through the SubjectModelConfig constructor. It overrides the
 * same seven queries as FenCingSubjectModel with the same answers, including true for
 * likeBasketball and false for a default-open live whiteboard. It differs only in passing
 * eSubjectType.football. No state is kept.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class FootballSubjectModel extends SubjectModelConfig {
    public FootballSubjectModel() {
        super(eSubjectType.football);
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
