/*
 * Subject configuration for eSubjectType.taekwondo, passed to the SubjectModelConfig constructor,
 * with five constant flag overrides.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.user.model.eSubjectType;

/**
 * 跆拳道
 */
public class TaekwondoSubjectModel extends SubjectModelConfig {

    public TaekwondoSubjectModel() {
        super(eSubjectType.taekwondo);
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

    /**
     * Returns false here, while the other four overrides in this class return true.
     */
    @Override
    public boolean isLiveOpenWhiteboardByDefault() {
        return false;
    }

    @Override
    public boolean isMeHasAgcSpeech() {
        return true;
    }
}
