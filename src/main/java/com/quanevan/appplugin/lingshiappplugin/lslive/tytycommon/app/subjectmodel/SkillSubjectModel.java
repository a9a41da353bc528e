/*
 * Skill subject settings: eSubjectType.skill goes to SubjectModelConfig, and six queries,
 * including isSpeechClass and isMeHasAgcSpeech, return fixed true values.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class SkillSubjectModel extends SubjectModelConfig {

    public SkillSubjectModel() {
        super(eSubjectType.skill);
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
    public boolean isSpeechClass() {
        return true;
    }

    @Override
    public boolean enableVideoSelectForReadTask() {
        return true;
    }

}
