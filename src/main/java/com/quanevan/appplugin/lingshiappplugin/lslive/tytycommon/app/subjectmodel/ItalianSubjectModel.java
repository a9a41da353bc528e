/*
 * Supplies the Italian subject's settings by passing eSubjectType.italian to SubjectModelConfig
 * and overriding three boolean queries to return true; with no fields of its own, every instance
 * answers the same way.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class ItalianSubjectModel extends SubjectModelConfig {

    public ItalianSubjectModel() {
        super(eSubjectType.italian);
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
