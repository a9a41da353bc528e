/*
 * An iAsyncCallListener that ignores its result, for calls that need a listener but no follow-up.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

/**
 * 空回调
 */

public final class EmptyFinishCallback implements iAsyncCallListener {
    @Override
    public final void onFinish(boolean res) {

    }
}
