/*
 * Routes a received IM custom message to LivePublicTeaController by a route fixed at construction.
 * Route 0 goes to relayIMRecData; any other value, including CASE_LINK_MIC_FAILED, goes to
 * relayLinkMicFailData. registIMListener registers one instance per link-mic command type.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture;

import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.iReceiveCustomMessageListener;

/**
 * im消息路由
 */

public final class TeaCustomMessageRouter implements iReceiveCustomMessageListener {


    /**
     * Package-private, so only code in this package can name these routes.
     */
    static final int CASE_LINK_MIC_SUCCESS = 0;
    static final int CASE_LINK_MIC_FAILED = 1;
    public final int route;
    public final LivePublicTeaController controller;

    public TeaCustomMessageRouter(LivePublicTeaController controller, int route) {
        this.route = route;
        this.controller = controller;
    }

    @Override
    public final void onReceive(CourseIMRecData recData) {
        switch (route) {
            case CASE_LINK_MIC_SUCCESS:
                controller.relayIMRecData(recData);
                break;
            default:
                controller.relayLinkMicFailData(recData);
                break;
        }
    }
}
