/*
 * Psychology settings: the constructor passes eSubjectType.psychology to SubjectModelConfig, and
 * readAreTo2, hasContentManage and hasMyCollectInMain are fixed at true.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class PsychologySubjectModel extends SubjectModelConfig {

    public PsychologySubjectModel() {
        super(eSubjectType.psychology);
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

}
