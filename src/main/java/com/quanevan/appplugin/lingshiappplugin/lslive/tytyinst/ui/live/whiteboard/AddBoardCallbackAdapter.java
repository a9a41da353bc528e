/*
 * Routes a board-added event, made of a board id and a file id, to one of two static
 * TEduBoardSubview handlers, chosen by the kind fixed at construction.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;

public final class AddBoardCallbackAdapter implements BoardHelper.iAddBoardCallback {
    public final int kind;
    public final Object target;

    public AddBoardCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onTEBAddBoard(String boardId, String fileId) {
        // Kind 0 casts the target to TEduBoardSubview and any other kind casts it to
        // iAsyncCallP1Listener, so a target of the wrong type throws ClassCastException.
        switch(this.kind) {
        case 0:
            TEduBoardSubview.onSubviewBoardAdded((TEduBoardSubview)this.target, boardId, fileId);
            break;
        default:
            TEduBoardSubview.notifyBoardAdded((iAsyncCallP1Listener)this.target, boardId, fileId);
        }

    }
}
