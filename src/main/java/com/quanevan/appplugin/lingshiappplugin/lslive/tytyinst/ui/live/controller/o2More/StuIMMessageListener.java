/*
 * Forwards each custom IM message received on the student side to one of seven static handlers on
 * LiveO2MoreStuController. The handler is selected by the case index given at construction, so
 * each registered instance handles a single message kind.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More;

import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.iReceiveCustomMessageListener;

public final class StuIMMessageListener implements iReceiveCustomMessageListener {
    /**
     * Read on every message but never changed, so the mapping from listener to handler is fixed
     * once the listener is created.
     */
    public final int caseIndex;
    public final LiveO2MoreStuController controller;

    public StuIMMessageListener(LiveO2MoreStuController liveO2MoreStuController, int caseIndex) {

        this.caseIndex = caseIndex;
        this.controller = liveO2MoreStuController;
    }

    @Override
    public final void onReceive(CourseIMRecData courseIMRecData) {
        // Indexes 0 to 5 map one-to-one to their handlers. 6 or any other value, negatives
        // included, goes to handleStatusMessage, so a new handler needs its own case above
        // default.
        switch (this.caseIndex) {
            case 0:

                // The handlers are static and get the controller as an argument; the message is
                // passed through unchanged.
                LiveO2MoreStuController.handleRoomMessage(this.controller, courseIMRecData);
                return;
            case 1:

                LiveO2MoreStuController.handleUserMessage(this.controller, courseIMRecData);
                return;
            case 2:

                LiveO2MoreStuController.handleStageMessage(this.controller, courseIMRecData);
                return;
            case 3:

                LiveO2MoreStuController.handleMediaMessage(this.controller, courseIMRecData);
                return;
            case 4:

                LiveO2MoreStuController.handleBoardMessage(this.controller, courseIMRecData);
                return;
            case 5:

                LiveO2MoreStuController.handleControlMessage(this.controller, courseIMRecData);
                return;
            default:

                LiveO2MoreStuController.handleStatusMessage(this.controller, courseIMRecData);
                return;
        }
    }
}
