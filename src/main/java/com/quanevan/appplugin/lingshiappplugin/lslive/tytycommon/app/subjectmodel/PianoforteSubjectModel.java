/*
 * Pianoforte settings: the constructor binds eSubjectType.pianoforte, and seven boolean queries
 * are fixed at true. Two of them, isMusicalInstruments and hiddenSilenceReadAndFollowRead, are
 * overridden by no other class in this set.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class PianoforteSubjectModel extends SubjectModelConfig {

    public PianoforteSubjectModel() {
        super(eSubjectType.pianoforte);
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
    public boolean isMeHasAgcSpeech() {
        return true;
    }

    @Override
    public boolean enableVideoSelectForReadTask() {
        return true;
    }

    @Override
    public boolean isMusicalInstruments() {
        return true;
    }

    @Override
    public boolean hiddenSilenceReadAndFollowRead(){
        return true;
    }

}
