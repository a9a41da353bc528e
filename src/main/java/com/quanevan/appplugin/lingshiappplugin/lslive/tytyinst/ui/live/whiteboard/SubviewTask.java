/*
 * Runnable that continues a TEduBoardSubview flow with the caller's listener: kind 0 runs
 * addBoardImagesFromLoad and any other kind runs openStaffOrAddBoard.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

public final class SubviewTask implements Runnable
{
    public final int kind;
    public final TEduBoardSubview subview;
    public final iAsyncCallListener listener;

    public SubviewTask(TEduBoardSubview subview, iAsyncCallListener listener, int kind) {
        this.kind = kind;
        this.subview = subview;
        this.listener = listener;

    }

    @Override
    public final void run() {
        // Both branches are static calls that take the subview explicitly, so the task keeps no
        // state beyond its three final fields.
        switch(this.kind) {
        case 0:
            TEduBoardSubview.addBoardImagesFromLoad(this.subview, this.listener);
            break;
        default:
            TEduBoardSubview.openStaffOrAddBoard(this.subview, this.listener);
        }

    }
}
