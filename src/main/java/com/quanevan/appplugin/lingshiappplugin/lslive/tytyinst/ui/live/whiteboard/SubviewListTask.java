/*
 * Runnable that adds a list of items to a TEduBoardSubview when run: kind 0 uses addImagesToBoard
 * and any other kind uses addLargeImagesToBoard.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard;

import java.util.List;

public final class SubviewListTask implements Runnable
{
    public final int kind;
    public final TEduBoardSubview subview;
    public final List items;

    public SubviewListTask(TEduBoardSubview subview, List items, int kind) {
        this.kind = kind;
        this.subview = subview;
        this.items = items;
    }

    @Override
    public final void run() {
        // The branch depends only on the final kind, so rerunning the task repeats the same call.
        switch(this.kind) {
        case 0:
             TEduBoardSubview.addImagesToBoard(this.subview, this.items);
             break;
        default:
             TEduBoardSubview.addLargeImagesToBoard(this.subview, this.items);
        }

    }
}
