/*
 * Adapts four callback interfaces (online-user refresh, whiteboard video status, carousel current
 * status and online-list visibility) onto static StuO2MView methods. Each callback passes its
 * arguments unchanged, with the view given at construction put first, and keeps no logic or state
 * of its own, so one instance can be registered with all four sources.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveCarouselHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.IOnlineManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.OnlineListHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.LiveViewWrapper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;

import java.util.List;

public final class StuO2MListener implements
        IOnlineManager.IRefreshOnlineListener,
        TEduBoardSubview.VideoStatusListener,
        LiveCarouselHelper.CurrentStatusCallback,
        OnlineListHelper.onLineListVisibleListener {

    public final StuO2MView view;

    public StuO2MListener(StuO2MView view) {
        this.view = view;
    }

    @Override
    public void refreshOnlineUsersInfo(SLiveOnlineUser onlineUser, List<SLiveOnlineUser> oeUsers) {
        StuO2MView.onOnlineUsersRefresh(view, onlineUser, oeUsers);
    }

    @Override
    public void videoIsPlaying(boolean isPlaying) {
        StuO2MView.onVideoStatusChanged(view, isPlaying);
    }

    @Override
    public void onCur(LiveViewWrapper wrapper, SLiveOnlineUser platformerUser) {
        // The carousel's current wrapper and user go to syncPlatformer, a handler named
        // differently from the callback.
        StuO2MView.syncPlatformer(view, wrapper, platformerUser);
    }

    @Override
    public void onVisibleChange(int visible) {
        StuO2MView.showOnlineListVisible(view, visible);
    }
}
