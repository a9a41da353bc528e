/*
 * Configures the hebrew subject through the SubjectModelConfig constructor. Like
 * GreekSubjectModel, it answers true to readAreTo2 and hasMyCollectInMain and keeps no state.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class HebrewSubjectModel extends SubjectModelConfig {
    public HebrewSubjectModel(){
        super(eSubjectType.hebrew);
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
