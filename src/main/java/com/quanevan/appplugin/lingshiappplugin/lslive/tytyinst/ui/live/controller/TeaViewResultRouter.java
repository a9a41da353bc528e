package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2o.TeaO2OView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.publicView.TeaPublicView;

/**
 * Routes a boolean result to a teacher controller or view chosen by index. target must match the
 * index. Index 0 needs a LiveSuperController and 2 a TeaO2OView. Any other index needs a TeaPublicView, and a mismatch throws
 * ClassCastException.
 */
public final class TeaViewResultRouter implements
        iAsyncCallListener {

    public final int index;
    public final Object target;
    public final boolean flag;

    /**
     * Here index is the first argument, unlike the other routers. flag is fixed at construction
     * and passed along with each result.
     */
    public TeaViewResultRouter(int index,
                        Object target, boolean flag) {
        this.index = index;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void onFinish(boolean success) {
        switch (index) {
            case 0:
                LiveSuperController.dispatchSubStreamStatus(
                        (com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveSuperController) target,
                        flag, success);
                return;
            case 2:
                TeaO2OView.dispatchMuteSwitchResult(
                        (com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2o.TeaO2OView) target,
                        flag, success);
                return;
            default:
                TeaPublicView.callShowWindowMuteAll(
                        (com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.publicView.TeaPublicView) target,
                        flag, success);
        }
    }
}
