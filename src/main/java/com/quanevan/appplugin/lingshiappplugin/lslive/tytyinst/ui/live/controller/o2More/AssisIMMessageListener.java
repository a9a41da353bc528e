/*
 * Routes custom IM messages for the assistant side to one of two static handlers on
 * LiveO2MoreAssisController. The handler is picked by a case index fixed at construction, so one
 * class serves as two separate listeners.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More;

import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.iReceiveCustomMessageListener;

public final class AssisIMMessageListener implements iReceiveCustomMessageListener {
    /**
     * Fixed for the life of the instance, so code that wants both handlers has to build two
     * listeners with different indexes.
     */
    public final int caseIndex;
    public final LiveO2MoreAssisController controller;

    public AssisIMMessageListener(LiveO2MoreAssisController liveO2MoreAssisController, int caseIndex) {

        this.caseIndex = caseIndex;
        this.controller = liveO2MoreAssisController;
    }

    @Override
    public final void onReceive(CourseIMRecData courseIMRecData) {
        // Only 0 selects the close-mic handler. Every other value, including negatives, goes to the
        // open-mic handler.
        switch (this.caseIndex) {
            case 0:

                // The controller is passed explicitly because the handlers are static and take it
                // as their first argument.
                LiveO2MoreAssisController.onCloseMicReceived(this.controller, courseIMRecData);
                return;
            default:

                LiveO2MoreAssisController.onOpenMicReceived(this.controller, courseIMRecData);
                return;
        }
    }
}
