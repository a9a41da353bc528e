/*
 * Carries a flag and a page index into a board-switch callback. When the whiteboard reports the
 * new board and file ids, they reach updatePageIndexWith together with the stored values. Type 0
 * casts the target to OpwDocumentManager$1, and any other type to OpwDocumentManager. A target
 * that does not match its type makes the cast throw.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.BoardHelper;

public final class PageGotoCallback implements BoardHelper.iGotoBoardCallback {

    public final int type;

    public final boolean flag;

    public final int pageIndex;

    public final Object target;

    public PageGotoCallback(Object target, boolean flag, int pageIndex, int type) {
        this.type = type;
        this.target = target;
        this.flag = flag;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void onTEBGotoBoard(String boardId, String fileId) {
        switch (this.type) {
            case 0:
                OpwDocumentManager$1.updatePageIndexWith((OpwDocumentManager$1) this.target, this.flag, this.pageIndex, boardId, fileId);
                return;
            default:
                OpwDocumentManager.updatePageIndexWith((OpwDocumentManager) this.target, this.flag, this.pageIndex, boardId, fileId);
                return;
        }
    }
}
