/*
 * Program subject settings: eSubjectType.program goes to SubjectModelConfig, readAreTo2 and
 * showMainProductionItem are true, and hasContentManage is explicitly false.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class ProgramSubjectModel extends SubjectModelConfig {

    public ProgramSubjectModel() {
        super(eSubjectType.program);
    }

    @Override
    public boolean readAreTo2() {
        return true;
    }

    @Override
    public boolean hasContentManage() {
        return false;
    }

    @Override
    public boolean showMainProductionItem() {
        return true;
    }

}
