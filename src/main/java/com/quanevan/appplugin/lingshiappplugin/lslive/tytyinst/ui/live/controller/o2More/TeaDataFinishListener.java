/*
 * Carries a teacher controller and the IM message being processed into an async completion
 * callback. On finish it hands the boolean result and that message to one of two static handlers
 * on LiveO2MoreTeaController.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;

public final class TeaDataFinishListener implements iAsyncCallListener {
    public final int caseIndex;
    public final LiveO2MoreTeaController controller;
    /**
     * Kept so the handler knows which message the finished async work was for, since onFinish
     * receives only a boolean.
     */
    public final CourseIMRecData recData;

    public TeaDataFinishListener(LiveO2MoreTeaController liveO2MoreTeaController, CourseIMRecData courseIMRecData, int caseIndex) {

        this.caseIndex = caseIndex;
        this.controller = liveO2MoreTeaController;
        this.recData = courseIMRecData;
    }

    @Override
    public final void onFinish(boolean bl) {
        // Only 0 selects onRoomMessageHandled; 1 or any other value goes to onUserMessageHandled.
        switch (this.caseIndex) {
            case 0:

                LiveO2MoreTeaController.onRoomMessageHandled(this.controller, this.recData, bl);
                return;
            default:

                LiveO2MoreTeaController.onUserMessageHandled(this.controller, this.recData, bl);
                return;
        }
    }
}
