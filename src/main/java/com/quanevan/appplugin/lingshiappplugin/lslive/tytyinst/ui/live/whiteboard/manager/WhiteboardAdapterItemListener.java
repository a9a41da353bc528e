/*
 * Routes two kinds of callbacks to static handlers. Adapter item clicks go to one of three popup
 * handlers on a WhiteboardFunctionControl, chosen by mode. Async completions go to the open-source
 * result handler of a WhiteBoardManger$1. Both paths share the one target field, so its runtime
 * type must match the callback that will actually fire.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.manager;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2BListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.OpenSource;

public final class WhiteboardAdapterItemListener implements WhiteBoardFunctionAdapter.OnItemClickListener, iAsyncCallP2BListener {
    public final int mode;
    public final Object target;

    public WhiteboardAdapterItemListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.manager.WhiteBoardFunctionAdapter.OnItemClickListener
    public final void onClick(View view, int i, int j) {
        // Modes 0 and 1 pick the first and second popup handlers. Every other value, including
        // negatives, falls to the third, so no mode is left without a handler.
        switch (this.mode) {
            case 0:
                WhiteboardFunctionControl.onFirstPopupItemClick((WhiteboardFunctionControl) this.target, view, i, j);
                return;
            case 1:
                WhiteboardFunctionControl.onSecondPopupItemClick((WhiteboardFunctionControl) this.target, view, i, j);
                return;
            default:
                WhiteboardFunctionControl.onThirdPopupItemClick((WhiteboardFunctionControl) this.target, view, i, j);
                return;
        }
    }

    @Override // com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2BListener
    public final void onFinish(boolean success, Object result) {
        // mode is ignored here. target and result are cast unchecked, so a ClassCastException
        // follows if target is not a WhiteBoardManger$1 or result is a non-null object other than
        // OpenSource.
        WhiteBoardManger$1.handleOpenSourceResult((WhiteBoardManger$1) this.target, success, (OpenSource) result);
    }
}
