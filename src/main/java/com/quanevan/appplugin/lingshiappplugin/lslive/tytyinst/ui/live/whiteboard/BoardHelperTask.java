/*
 * Runnable that hands a list to a BoardHelper when run: kind 0 calls addMoreOpwImages and any
 * other kind calls addNewBoardImages.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard;

import java.util.List;

public final class BoardHelperTask implements Runnable
{
    public final int kind;
    public final BoardHelper helper;
    public final List list;

    public BoardHelperTask(BoardHelper helper, List list, int kind) {
        this.kind = kind;
        this.helper = helper;
        this.list = list;
    }

    @Override
    public final void run() {
        // The kind is final, so running the same task again repeats the same call with the same
        // list reference.
        switch(this.kind) {
        case 0:
            BoardHelper.addMoreOpwImages(this.helper, this.list);
            break;
        default:
            BoardHelper.addNewBoardImages(this.helper, this.list);
        }

    }
}
