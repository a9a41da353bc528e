package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

// Routes a finish result to the SelectMyAgcSubview callback selected by kind.
public final class SelectMyAgcFinishListener implements iAsyncCallListener {
    /**
     * 0 routes to onSingleSelectConfirm and every other value to onSingleSelectFinished. The
     * success flag ret is forwarded unchanged.
     */
    public final int kind;
    public final SelectMyAgcSubview subview;

    public SelectMyAgcFinishListener(SelectMyAgcSubview selectMyAgcSubview, int kind) {
        this.kind = kind;
        this.subview = selectMyAgcSubview;
    }

    @Override
    public final void onFinish(boolean ret) {
        switch (this.kind) {
            case 0:
                this.subview.onSingleSelectConfirm(ret);
                return;
            default:
                this.subview.onSingleSelectFinished(ret);
                return;
        }
    }
}
