/*
 * One-argument async callback that finishes a TEduBoardSubview step and passes the caller's
 * listener along. Kind 0 finishes loading a board video, kind 1 finishes loading all pages, kind 2
 * finishes opening the whiteboard, kind 3 finishes a page's audio, and any other kind finishes
 * opening the staff board.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audio.AudioInfo;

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
        // Kind 3 is the only case that expects an AudioInfo; every other kind casts the result to
        // String, so pairing a kind with the wrong result type throws ClassCastException.
        switch(this.kind) {
        case 0:
             TEduBoardSubview.finishBoardLoadVideo(this.subview, this.listener, (String)result);
             break;
        case 1:
             TEduBoardSubview.finishLoadAllPages(this.subview, this.listener, (String)result);
             break;
        case 2:
             TEduBoardSubview.finishOpenWhiteBoard(this.subview, this.listener, (String)result);
             break;
        case 3:
             TEduBoardSubview.finishPageAudio(this.subview, this.listener, (AudioInfo)result);
             break;
        default:
             TEduBoardSubview.finishOpenStaff(this.subview, this.listener, (String)result);
        }

    }
}
