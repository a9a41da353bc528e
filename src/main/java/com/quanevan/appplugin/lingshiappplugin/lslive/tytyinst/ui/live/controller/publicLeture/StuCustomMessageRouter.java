/*
 * Forwards a received IM custom message to one handler on a LivePublicStuController, chosen by the
 * route fixed when the router is created. onReceive never looks at the message to choose; a given
 * instance always calls the same handler and passes the message through unchanged.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture;

import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.iReceiveCustomMessageListener;

/**
 * im消息路由
 */

public final class StuCustomMessageRouter implements iReceiveCustomMessageListener {

    /**
     * Route values are fixed per listener. Any value not listed here, including unknown ones,
     * falls to doLinkMicClose.
     */
    private static final int CASE_LINK_MIC_AGREE = 0;
    /**
     * The constants are private, so callers outside this class pass the raw int: 0 through 5
     * select a named handler, while a value such as -1 or 6 falls to the default.
     */
    private static final int CASE_LINK_MIC_SUCCESS = 1;
    private static final int CASE_LINK_MIC_FAILED = 2;
    private static final int CASE_HEARTBEAT_1 = 3;
    private static final int CASE_TEASWITCHON = 4;
    private static final int CASE_CUSTOM_MESSAGE = 5;
    public final int route;
    public final LivePublicStuController controller;

    public StuCustomMessageRouter(LivePublicStuController controller, int route) {
        this.route = route;
        this.controller = controller;
    }

    @Override
    public final void onReceive(CourseIMRecData recData) {
        switch (route) {
            case CASE_LINK_MIC_AGREE:
                controller.doLinkMicAgree(recData);
                break;
            case CASE_LINK_MIC_SUCCESS:
                controller.doLinkMicSuccess(recData);
                break;
            // The order of the cases does not matter; each case breaks, so route 3 listed before
            // route 2 still matches by value alone.
            case CASE_HEARTBEAT_1:
                controller.doLinkMicHeartBeat(recData);
                break;
            case CASE_LINK_MIC_FAILED:
                controller.doLinkMicFailed(recData);
                break;
            case CASE_TEASWITCHON:
                controller.doTeaSwitchOn(recData);
                break;
            // Route 5 is handled by doTeaSwitchOff.
            case CASE_CUSTOM_MESSAGE:
                controller.doTeaSwitchOff(recData);
                break;
            default:
                controller.doLinkMicClose(recData);
                break;

        }
    }


}
