/*
 * Configures the guzheng subject through the SubjectModelConfig constructor with constant
 * overrides and no fields. It marks the subject as a musical instrument and answers true to
 * hiddenSilenceReadAndFollowRead. It matches DrumsetSubjectModel on all seven overrides, each
 * returning true.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class GuZhengSubjectModel extends SubjectModelConfig {
    public GuZhengSubjectModel() {
        super(eSubjectType.guzheng);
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
