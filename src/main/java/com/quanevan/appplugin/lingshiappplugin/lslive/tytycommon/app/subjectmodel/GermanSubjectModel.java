/*
 * Configures the german subject by passing eSubjectType.german to SubjectModelConfig. It answers
 * true to the same three queries as FrenchSubjectModel and holds no state.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class GermanSubjectModel extends SubjectModelConfig {
    public GermanSubjectModel() {
        super(eSubjectType.german);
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
