/*
 * Subject configuration for eSubjectType.brain that overrides five SubjectModelConfig checks, all
 * constant true. These include showing the main production item, which the art config also
 * enables.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

/**
 * @description Brain-配置类
 */
public class BrainSubjectModel extends SubjectModelConfig {

    public BrainSubjectModel() {
        super(eSubjectType.brain);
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
    public boolean isMeHasAgcSpeech() {
        return true;
    }

    @Override
    public boolean showMainProductionItem() {
        return true;
    }
}
