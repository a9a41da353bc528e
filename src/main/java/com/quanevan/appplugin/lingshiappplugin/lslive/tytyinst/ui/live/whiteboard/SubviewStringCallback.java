/*
 * One-argument async callback that treats its result as a String and appends it to the subview, as
 * a staff board for kind 0 or as a whiteboard for any other kind.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;

public final class SubviewStringCallback implements iAsyncCallP1Listener {
    public final int kind;
    public final TEduBoardSubview subview;

    public SubviewStringCallback(TEduBoardSubview subview, int kind) {
        this.kind = kind;
        this.subview = subview;
    }

    @Override
    public final void onFinish(Object result) {
        switch(this.kind) {
        case 0:
             // A result that is not a String throws ClassCastException at this cast.
             TEduBoardSubview.appendStaffBoard(this.subview, (String)result);
             break;
        default:
             TEduBoardSubview.appendWhiteBoard(this.subview, (String)result);
        }

    }
}
