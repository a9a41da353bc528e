/*
 * Subject configuration for eSubjectType.burmese that overrides three checks, the main-page
 * collect entry, content management and readAreTo2, each as a constant true.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

/**
 * @description Burmese-配置类
 */
public class BurmeseSubjectModel extends SubjectModelConfig {

    public BurmeseSubjectModel() {
        super(eSubjectType.burmese);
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

}
