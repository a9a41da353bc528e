/*
 * Turns a boolean completion callback into a call to one of three static handlers on
 * LiveO2MoreStuController, picked by the case index given at construction.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

public final class StuFlagFinishListener implements iAsyncCallListener {
    public final int caseIndex;
    public final LiveO2MoreStuController controller;

    public StuFlagFinishListener(LiveO2MoreStuController liveO2MoreStuController, int caseIndex) {

        this.caseIndex = caseIndex;
        this.controller = liveO2MoreStuController;
    }

    @Override
    public final void onFinish(boolean bl) {
        // 0 and 1 have their own branches, and every other value goes to onSyncFinished; for
        // example caseIndex 2 or 7 both end up there.
        switch (this.caseIndex) {
            case 0:

                LiveO2MoreStuController.onEnterFinished(this.controller, bl);
                return;
            case 1:

                LiveO2MoreStuController.onLeaveFinished(this.controller, bl);
                return;
            default:

                LiveO2MoreStuController.onSyncFinished(this.controller, bl);
                return;
        }
    }
}
