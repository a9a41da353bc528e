/*
 * Forwards a finished board switch to refreshPageIndex on the target. Type 0 uses
 * OpwDocumentManager$1, and every other type uses OpwDocumentManager. The board and file ids pass
 * through unchanged, and a target that does not match the type makes the cast throw.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.BoardHelper;

public final class PageJumpCallback implements BoardHelper.iGotoBoardCallback {

    public final int type;

    public final Object target;

    public PageJumpCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onTEBGotoBoard(String boardId, String fileId) {
        switch (this.type) {
            case 0:
                OpwDocumentManager$1.refreshPageIndex((OpwDocumentManager$1) this.target, boardId, fileId);
                return;
            default:
                OpwDocumentManager.refreshPageIndex((OpwDocumentManager) this.target, boardId, fileId);
                return;
        }
    }
}
