/*
 * Robot subject settings: eSubjectType.robot is passed to SubjectModelConfig, readAreTo2 and
 * showMainProductionItem return true, and hasAudioInSelfMade and hasContentManage return false.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class RobotSubjectModel extends SubjectModelConfig {

    public RobotSubjectModel() {
        super(eSubjectType.robot);
    }

    @Override
    public boolean readAreTo2() {
        return true;
    }

    @Override
    public boolean hasAudioInSelfMade() {
        return false;
    }

    @Override
    public boolean showMainProductionItem() {
        return true;
    }

    @Override
    public boolean hasContentManage() {
        return false;
    }

}
