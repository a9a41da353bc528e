/*
 * Russian subject settings: eSubjectType.russian is bound through SubjectModelConfig, and three
 * queries, readAreTo2, hasMyCollectInMain and hasContentManage, return constant true.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class RussianSubjectModel extends SubjectModelConfig {

    public RussianSubjectModel() {
        super(eSubjectType.russian);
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
