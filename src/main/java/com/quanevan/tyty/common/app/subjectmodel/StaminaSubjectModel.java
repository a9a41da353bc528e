/*
 * Subject configuration for eSubjectType.stamina, passed to the SubjectModelConfig constructor,
 * with five constant flag overrides: four return true, while isLiveOpenWhiteboardByDefault returns
 * false.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.user.model.eSubjectType;

public class StaminaSubjectModel extends SubjectModelConfig {

    public StaminaSubjectModel() {
        super(eSubjectType.stamina);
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
     * The only flag in this class answered with false.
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
    public boolean readAreTo2() {
        return true;
    }
}
