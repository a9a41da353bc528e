/*
 * Adapts three listener interfaces onto one StuPublicView, so a single object can be registered
 * for room exit, online-list visibility and whiteboard video status. Each callback passes its one
 * argument unchanged to a matching StuPublicView method, and the only state kept is that
 * reference.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.publicView;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LiveCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.OnlineListHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;

public final class StuPublicViewCallbacks implements LiveCallback.ExitRoomCallback, OnlineListHelper.onLineListVisibleListener, TEduBoardSubview.VideoStatusListener {
    public final StuPublicView stuPublicView;

    @Override // com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview.VideoStatusListener
    public void videoIsPlaying(boolean playing) {
        this.stuPublicView.onVideoStatusChanged(playing);
    }

    /**
     * Leaving the room calls destroyTrtcHelper with the exit result as is.
     */
    @Override // com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LiveCallback.ExitRoomCallback
    public void onFinish(boolean result) {
        this.stuPublicView.destroyTrtcHelper(result);
    }

    /**
     * lineStatus is an int status, not a flag, and goes through without any range check.
     */
    @Override // com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.OnlineListHelper.onLineListVisibleListener
    public void onVisibleChange(int lineStatus) {
        this.stuPublicView.setOnlineListVisible(lineStatus);
    }

    public StuPublicViewCallbacks(StuPublicView stuPublicView) {
        this.stuPublicView = stuPublicView;
    }
}
