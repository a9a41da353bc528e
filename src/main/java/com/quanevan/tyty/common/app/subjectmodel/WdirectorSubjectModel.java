/*
 * Subject configuration for eSubjectType.wdirector, passed to the SubjectModelConfig constructor;
 * its seven overrides and their constant values match TennisSubjectModel, with
 * isLiveOpenWhiteboardByDefault the only one returning false.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.user.model.eSubjectType;

public class WdirectorSubjectModel extends SubjectModelConfig {

    public WdirectorSubjectModel() {
        super(eSubjectType.wdirector);
    }

    @Override
    public boolean readAreTo2() {
        return true;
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
    public boolean isMeHasAgcSpeech() {
        return true;
    }

    @Override
    public boolean hasContentManage() {
        return true;
    }

    @Override
    public boolean isLiveOpenWhiteboardByDefault() {
        return false;
    }

    @Override
    public boolean enableVideoSelectForReadTask() {
        return true;
    }
}
