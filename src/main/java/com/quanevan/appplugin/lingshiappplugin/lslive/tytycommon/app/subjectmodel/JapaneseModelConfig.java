/*
 * Binds eSubjectType.japanese to SubjectModelConfig and turns on readAreTo2, hasMyCollectInMain
 * and hasContentManage with fixed true returns; any query not overridden here keeps the base-class
 * answer.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class JapaneseModelConfig extends SubjectModelConfig {

    public JapaneseModelConfig() {
        super(eSubjectType.japanese);
    }

    @Override
    public boolean readAreTo2() {
        return true;
    }

    @Override
    public boolean hasMyCollectInMain() {
        return true;
    }

    @Override
    public boolean hasContentManage() {
        return true;
    }

}
