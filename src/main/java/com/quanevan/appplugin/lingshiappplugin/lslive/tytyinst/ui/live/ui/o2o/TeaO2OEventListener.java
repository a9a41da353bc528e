/*
 * Forwards whiteboard video-status and wrapper flower-click callbacks for one TeaO2OView to its
 * static dispatch methods. Only the flower callback depends on kind: 1 selects the placed-flower
 * handler and any other value selects the plain flower handler. The playing flag is passed through
 * whatever the kind is.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2o;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.LiveViewWrapper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;

/**
 * wrapper事件的统一回调
 */

public final class TeaO2OEventListener implements TEduBoardSubview.VideoStatusListener, LiveViewWrapper.onClickSendFlowerListener {
    public final TeaO2OView view;
    public final int kind;


    public TeaO2OEventListener(TeaO2OView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClickSendFlower(SLiveOnlineUser sLiveOnlineUser) {
        // For example, kind 1 calls dispatchStuPlaceFlower, while kind 0 or 2 calls
        // dispatchStuFlower.
        switch (kind) {
            case 1:
                TeaO2OView.dispatchStuPlaceFlower(view, sLiveOnlineUser);
                break;
                default:
                    TeaO2OView.dispatchStuFlower(view, sLiveOnlineUser);
                    break;

        }
    }

    @Override
    public void videoIsPlaying(boolean playing) {
        TeaO2OView.dispatchVideoPlaying(view, playing);
    }
}
