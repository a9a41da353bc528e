/*
 * Hands an async call's success flag to one of two static TeaO2MView handlers along with the
 * owning view; type 0 picks the first and every other value the second, so one class serves two
 * calls.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

public final class TeaO2MFinishListener implements iAsyncCallListener {

    public final TeaO2MView view;
    public final int type;

    public TeaO2MFinishListener(TeaO2MView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void onFinish(boolean isSuccess) {
        switch (type) {
            case 0:
                TeaO2MView.onFirstAsyncFinish(view, isSuccess);
                break;
            default:
                TeaO2MView.onSecondAsyncFinish(view, isSuccess);
                break;
        }
    }
}
