package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audio.AudioInfo;

/**
 * Routes a single result by kind. Kind 3 expects an AudioInfo; every other kind expects a String.
 * A mismatched type throws ClassCastException when the result arrives.
 */
public final class SubviewStringListener implements iAsyncCallP1Listener {
    public final int kind;
    public final TEduBoardSubview subview;
    public final iAsyncCallListener listener;

    public SubviewStringListener(TEduBoardSubview subview, iAsyncCallListener listener, int kind) {
        this.kind = kind;
        this.subview = subview;
        this.listener = listener;
    }

    @Override
    public final void onFinish(Object result) {
        switch(this.kind) {
        case 0:
             this.subview.finishBoardLoadVideo(this.listener, (String)result);
             break;
        case 1:
             this.subview.finishLoadAllPages(this.listener, (String)result);
             break;
        case 2:
             this.subview.finishOpenWhiteBoard(this.listener, (String)result);
             break;
        case 3:
             this.subview.finishPageAudio(this.listener, (AudioInfo)result);
             break;
        default:
             this.subview.finishOpenStaff(this.listener, (String)result);
        }

    }
}
