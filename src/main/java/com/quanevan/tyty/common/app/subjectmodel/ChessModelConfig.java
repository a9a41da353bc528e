/*
 * Subject configuration for eSubjectType.chess. It supplies a ChessMaterialLibrary, turns on
 * two-screen reading and the main-page production item, and turns off the material library flag
 * and a default-open live whiteboard.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.user.model.eSubjectType;

import materiallibrary.ChessMaterialLibrary;
import materiallibrary.MaterialLibrary;

public class ChessModelConfig extends SubjectModelConfig {
    public ChessModelConfig(){
        super(eSubjectType.chess);
    }

    /**
     * Creates a new ChessMaterialLibrary on every call.
     */
    @Override
    protected MaterialLibrary getMaterialLibrary() {
        return new ChessMaterialLibrary();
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

    @Override
    public boolean isLiveOpenWhiteboardByDefault() {
        return false;
    }
}
