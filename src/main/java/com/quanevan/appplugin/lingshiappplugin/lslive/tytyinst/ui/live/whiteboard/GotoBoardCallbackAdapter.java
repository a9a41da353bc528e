/*
 * Handles the board-switched event by passing its board id and file id to
 * TEduBoardSubview.ignoreExamPair.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard;

public final class GotoBoardCallbackAdapter implements BoardHelper.iGotoBoardCallback {
    @Override
    public final void onTEBGotoBoard(String boardId, String fileId) {
        TEduBoardSubview.ignoreExamPair(boardId, fileId);
    }
}
