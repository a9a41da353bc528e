/*
 * Configures the chinese subject: the constructor tags the config with eSubjectType.chinese, and
 * every override returns true. This turns on background music for recording, dictation and the
 * hashasHulalaExam flag, among others. The class keeps no state, so each answer is constant.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class ChineseSubjectModel extends SubjectModelConfig {

    public ChineseSubjectModel() {
        super(eSubjectType.chinese);
    }

    @Override
    public boolean recordAddBgm() {
        return true;
    }

    @Override
    public boolean hasMyCollectInMain() {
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
    public boolean hasDictation() {
        return true;
    }

    @Override
    public boolean hashasHulalaExam() {
        return true;
    }
}
