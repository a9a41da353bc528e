/*
 * Configures the greek_language subject through the SubjectModelConfig constructor. Its two
 * overrides, readAreTo2 and hasMyCollectInMain, both return true, and it keeps no state.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class GreekSubjectModel extends SubjectModelConfig {
    public GreekSubjectModel(){
        super(eSubjectType.greek_language);
    }
    @Override
    public boolean readAreTo2() {
        return true;
    }

    @Override
    public boolean hasMyCollectInMain() {
        return true;
    }
}
