/*
 * Forwards custom IM messages received on the teacher side to one of four static handlers on
 * LiveO2MoreTeaController. The handler is chosen by a case index fixed at construction, so each
 * registered instance serves a single message kind.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More;

import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.iReceiveCustomMessageListener;

public final class TeaIMMessageListener implements iReceiveCustomMessageListener {
    public final int caseIndex;
    public final LiveO2MoreTeaController controller;

    public TeaIMMessageListener(LiveO2MoreTeaController liveO2MoreTeaController, int caseIndex) {

        this.caseIndex = caseIndex;
        this.controller = liveO2MoreTeaController;
    }

    @Override
    public final void onReceive(CourseIMRecData courseIMRecData) {
        // Indexes 0 to 2 each have their own handler. Every other value, such as 3 or -1, goes to
        // handleStatusMessage, so adding a handler means adding a case above default.
        switch (this.caseIndex) {
            case 0:

                LiveO2MoreTeaController.handleRoomMessage(this.controller, courseIMRecData);
                return;
            case 1:

                LiveO2MoreTeaController.handleUserMessage(this.controller, courseIMRecData);
                return;
            case 2:

                LiveO2MoreTeaController.handleStageMessage(this.controller, courseIMRecData);
                return;
            default:

                LiveO2MoreTeaController.handleStatusMessage(this.controller, courseIMRecData);
                return;
        }
    }
}
