/*
 * Maps a boolean completion callback to one of three static handlers on LiveO2MoreTeaController,
 * chosen by the case index given at construction.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

public final class TeaFlagFinishListener implements iAsyncCallListener {
    public final int caseIndex;
    public final LiveO2MoreTeaController controller;

    public TeaFlagFinishListener(LiveO2MoreTeaController liveO2MoreTeaController, int caseIndex) {

        this.caseIndex = caseIndex;
        this.controller = liveO2MoreTeaController;
    }

    @Override
    public final void onFinish(boolean bl) {
        // 0 and 1 each have their own branch. Any other value, including negatives, reports
        // through onSyncFinished.
        switch (this.caseIndex) {
            case 0:

                LiveO2MoreTeaController.onEnterFinished(this.controller, bl);
                return;
            case 1:

                LiveO2MoreTeaController.onLeaveFinished(this.controller, bl);
                return;
            default:

                LiveO2MoreTeaController.onSyncFinished(this.controller, bl);
                return;
        }
    }
}
