/*
 * Configures the chess subject through the SubjectModelConfig constructor with constant overrides
 * and no fields. The answers are mixed: readAreTo2 and the main production item are on, while
 * content management, a live whiteboard that opens by default and audio in self-made content are
 * explicitly off.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class ChessModelConfig extends SubjectModelConfig {
    public ChessModelConfig() {
        super(eSubjectType.chess);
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
    public boolean isLiveOpenWhiteboardByDefault() {
        return false;
    }


    @Override
    public boolean showMainProductionItem() {
        return true;
    }

    @Override
    public boolean hasAudioInSelfMade() {
        return false;
    }
}
