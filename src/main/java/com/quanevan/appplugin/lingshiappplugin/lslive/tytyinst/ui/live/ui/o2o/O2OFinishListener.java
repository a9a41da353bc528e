package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2o;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

public final class O2OFinishListener implements iAsyncCallListener {
    public final Object view;
    public final int kind;

    public O2OFinishListener(Object view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onFinish(boolean bSuc) {
        // The view must be a TeaO2OView; the result is the mute switch's new state.
        TeaO2OView.dispatchMuteSwitch((TeaO2OView) view, bSuc);
    }
}
