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
        // Kind 0 needs view to be a TeaO2OView$2 and any other kind a TeaO2OView; a wrong pairing
        // fails the cast only when onFinish runs.
        switch (kind) {
            case 0:
                TeaO2OView$2.onCallFinished((TeaO2OView$2) view, bSuc);
                break;
            default:
                TeaO2OView.onAsyncFinished((TeaO2OView) view, bSuc);
                break;
        }
    }
}
