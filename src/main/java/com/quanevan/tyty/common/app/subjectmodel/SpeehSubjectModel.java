/*
 * Subject configuration for eSubjectType.speech: the constructor hands that type to
 * SubjectModelConfig, and five feature-flag overrides, including isSpeechClass and
 * isMeHasAgcSpeech, each return the constant true.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.user.model.eSubjectType;

public class SpeehSubjectModel extends  SubjectModelConfig{

    public SpeehSubjectModel() {
        super( eSubjectType.speech );
    }


    @Override
    public boolean isSpeechClass() {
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
    public boolean hasMyCollectInMain() {
        return true;
    }
    @Override
    public boolean isMeHasAgcSpeech() {
        return true;
    }
}
