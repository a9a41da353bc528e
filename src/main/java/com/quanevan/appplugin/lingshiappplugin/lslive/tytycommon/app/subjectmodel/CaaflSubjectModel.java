/*
 * Subject configuration for eSubjectType.caafl with six constant-true overrides. They are the
 * common collect-entry, content-management and readAreTo2 flags, plus recordAddBgm, dictation and
 * hashasHulalaExam.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

/**
 * @description Caafl-配置类
 */
public class CaaflSubjectModel extends SubjectModelConfig {

    public CaaflSubjectModel() {
        super(eSubjectType.caafl);
    }

    @Override
    public boolean hasMyCollectInMain() {
        return true;
    }

    @Override
    public boolean hasContentManage() {
        return true;
    }

    @Override
    public boolean readAreTo2() {
        return true;
    }

    @Override
    public boolean recordAddBgm() {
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
