package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture;

import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.iReceiveCustomMessageListener;

/**
 * im消息路由
 */

public final class StuCustomMessageRouter implements iReceiveCustomMessageListener {

    /**
     * Route values are fixed per listener. Any value not listed here, including unknown ones,
     * falls to handleLinkMicClose.
     */
    private static final int CASE_LINK_MIC_AGREE = 0;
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
        // Case order differs from the constant order; only the values matter.
        switch (route) {
            case CASE_LINK_MIC_AGREE:
                controller.handleLinkMicAgree(recData);
                break;
            case CASE_LINK_MIC_SUCCESS:
                controller.handleLinkMicSuccess(recData);
                break;
            case CASE_HEARTBEAT_1:
                controller.handleLinkMicHeartBeat(recData);
                break;
            case CASE_LINK_MIC_FAILED:
                controller.handleLinkMicFailed(recData);
                break;
            case CASE_TEASWITCHON:
                controller.handleTeaSwitchOn(recData);
                break;
            case CASE_CUSTOM_MESSAGE:
                controller.handleCustomMessage(recData);
                break;
            default:
                controller.handleLinkMicClose(recData);
                break;

        }
    }


}
