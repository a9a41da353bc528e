/*
 * Configures the drumset subject through the SubjectModelConfig constructor with constant
 * overrides and no fields. It marks the subject as a musical instrument and answers true to
 * hiddenSilenceReadAndFollowRead. Every other override also returns true, covering content
 * management, video selection for read tasks and the remaining flags.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class DrumsetSubjectModel extends SubjectModelConfig {
    public DrumsetSubjectModel() {
        super(eSubjectType.drumset);
    }

    @Override
    public boolean hiddenSilenceReadAndFollowRead() {
        return true;
    }

    @Override
    public boolean isMusicalInstruments() {
        return true;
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
