/*
 * Music subject settings: eSubjectType.music goes to SubjectModelConfig, five flags return true,
 * two return false, and homeWorkVideoMaxCount returns the fixed number 5.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class MusicSubjectModel extends SubjectModelConfig {

    public MusicSubjectModel() {
        super(eSubjectType.music);
    }

    @Override
    public boolean readAreTo2() {
        return true;
    }

    @Override
    public boolean showMainProductionItem() {
        return true;
    }

    @Override
    public boolean hasAiPianoRoom() {
        return true;
    }

    @Override
    public boolean hasContentManage() {
        return false;
    }

    @Override
    public boolean isMusicClass() {
        return true;
    }

    @Override
    public boolean isLiveCanOpenStaff() {
        return true;
    }

    @Override
    public boolean isLiveOpenWhiteboardByDefault() {
        return false;
    }

    @Override
    public int homeWorkVideoMaxCount(){
        return 5;
    }
}
