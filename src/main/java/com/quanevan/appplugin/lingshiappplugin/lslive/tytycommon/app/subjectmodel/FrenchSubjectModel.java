/*
 * Configures the french subject by passing eSubjectType.french to SubjectModelConfig. It answers
 * true to readAreTo2, content management and hasMyCollectInMain, and holds no state.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class FrenchSubjectModel extends SubjectModelConfig {
    public FrenchSubjectModel() {
        super(eSubjectType.french);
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
