/*
 * Configures the guitar subject through the SubjectModelConfig constructor. It answers the same
 * seven queries as DrumsetSubjectModel and GuZhengSubjectModel, all with true, including the
 * musical-instrument flag and hiddenSilenceReadAndFollowRead. Only eSubjectType.guitar differs,
 * and no state is kept.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class GuitarSubjectModel extends SubjectModelConfig {
    public GuitarSubjectModel() {
        super(eSubjectType.guitar);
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
    public boolean isMeHasAgcSpeech() {
        return true;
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
    public boolean enableVideoSelectForReadTask() {
        return true;
    }

    @Override
    public boolean hasMyCollectInMain() {
        return true;
    }
}
