/*
 * Subject configuration for eSubjectType.tennis, handed to the SubjectModelConfig constructor,
 * with seven constant feature-flag overrides; six return true, including likeBasketball and
 * enableVideoSelectForReadTask.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.user.model.eSubjectType;

public class TennisSubjectModel extends SubjectModelConfig {

    public TennisSubjectModel() {
        super(eSubjectType.tennis);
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
    public boolean hasContentManage() {
        return true;
    }

    @Override
    public boolean isMeHasAgcSpeech() {
        return true;
    }

    @Override
    public boolean hasMyCollectInMain() {
        return true;
    }

    /**
     * The one override in this class that returns false.
     */
    @Override
    public boolean isLiveOpenWhiteboardByDefault() {
        return false;
    }

    @Override
    public boolean enableVideoSelectForReadTask() {
        return true;
    }
}
