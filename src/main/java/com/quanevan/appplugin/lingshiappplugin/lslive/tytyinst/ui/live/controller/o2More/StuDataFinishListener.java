/*
 * Carries a student controller and the IM message being processed into an async completion
 * callback. On finish it forwards the boolean result and that same message to one of five static
 * handlers on LiveO2MoreStuController, chosen by caseIndex.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;

public final class StuDataFinishListener implements iAsyncCallListener {
    public final int caseIndex;
    public final LiveO2MoreStuController controller;
    /**
     * Kept because onFinish receives only a boolean. Without it the handler could not tell which
     * message the finished work belonged to.
     */
    public final CourseIMRecData recData;

    public StuDataFinishListener(LiveO2MoreStuController liveO2MoreStuController, CourseIMRecData courseIMRecData, int caseIndex) {

        this.caseIndex = caseIndex;
        this.controller = liveO2MoreStuController;
        this.recData = courseIMRecData;
    }

    @Override
    public final void onFinish(boolean bl) {
        // Indexes 0 to 3 each have their own branch. Any other value, such as 4 or -1, reaches
        // onControlMessageHandled.
        switch (this.caseIndex) {
            case 0:

                LiveO2MoreStuController.onRoomMessageHandled(this.controller, this.recData, bl);
                return;
            case 1:

                LiveO2MoreStuController.onUserMessageHandled(this.controller, this.recData, bl);
                return;
            case 2:

                LiveO2MoreStuController.onStageMessageHandled(this.controller, this.recData, bl);
                return;
            case 3:

                LiveO2MoreStuController.onMediaMessageHandled(this.controller, this.recData, bl);
                return;
            default:

                LiveO2MoreStuController.onControlMessageHandled(this.controller, this.recData, bl);
                return;
        }
    }
}
