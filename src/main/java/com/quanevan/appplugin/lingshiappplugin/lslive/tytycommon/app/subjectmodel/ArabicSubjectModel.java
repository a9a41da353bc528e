/*
 * Subject configuration for eSubjectType.arabic that overrides just two SubjectModelConfig checks,
 * the main-page collect entry and readAreTo2, both as a constant true.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

/**
 * @description Arabic-配置类
 */
public class ArabicSubjectModel extends SubjectModelConfig {

    public ArabicSubjectModel() {
        super(eSubjectType.arabic);
    }

    @Override
    public boolean hasMyCollectInMain() {
        return true;
    }

    @Override
    public boolean readAreTo2() {
        return true;
    }
}
