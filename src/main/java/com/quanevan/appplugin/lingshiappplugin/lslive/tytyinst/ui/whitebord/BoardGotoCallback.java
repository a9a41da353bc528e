/*
 * Turns a whiteboard "go to board" completion into one of four static handlers, chosen by the type
 * fixed at construction. Types 0 to 2 cast the target to OpwDocumentManager and the argument to
 * iPageData. Any other type casts them to TEduBoardSubview and String. The caller must pair the
 * type with a matching target and argument, or the casts throw ClassCastException.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.BoardHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans.iPageData;

public final class BoardGotoCallback implements BoardHelper.iGotoBoardCallback {

    public final int type;

    public final Object argument;

    public final WhitebordPageAudioControl.AudioPlayerPageExChangeListener target;

    public BoardGotoCallback(WhitebordPageAudioControl.AudioPlayerPageExChangeListener audioPlayerPageExChangeListener, Object argument, int type) {
        this.type = type;
        this.target = audioPlayerPageExChangeListener;
        this.argument = argument;
    }

    @Override
    public final void onTEBGotoBoard(String boardId, String fileId) {
        // Only the stored type decides the branch. The boardId and fileId reported by the board go
        // unchanged to the handler together with the captured target and argument.
        switch (this.type) {
            case 0:
                OpwDocumentManager.switchPageResumeAudio((OpwDocumentManager) this.target, (iPageData) this.argument, boardId, fileId);
                return;
            case 1:
                OpwDocumentManager.switchPageWithAudio((OpwDocumentManager) this.target, (iPageData) this.argument, boardId, fileId);
                return;
            case 2:
                OpwDocumentManager.switchPageSetBoardId((OpwDocumentManager) this.target, (iPageData) this.argument, boardId, fileId);
                return;
            default:
                TEduBoardSubview.putVideoBoardId((TEduBoardSubview) this.target, (String) this.argument, boardId, fileId);
                return;
        }
    }
}
