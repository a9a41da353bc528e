/*
 * Gathers seven callback interfaces of the teacher one-to-many screen (online-list visibility,
 * banner settings toggle, online-list loop, time sync, clock display, whiteboard video status,
 * online-user refresh) into one object. Every callback forwards its arguments unchanged to a
 * static TeaO2MView method, with the view given at construction first, and keeps no state, so a
 * single instance can be passed to all seven sources.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.LSClock;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.LiveBannerSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More.LiveO2MoreTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.IOnlineManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.O2MOnlineListHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.OnlineListHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;

import java.util.List;

public final class TeaO2MViewListener implements
        OnlineListHelper.onLineListVisibleListener, // 列表显示监听

        LiveBannerSetting.OnBannerSeettingListener, // 工具栏显示监听

        O2MOnlineListHelper.OnLoopListener,// 列表循环监听

        LiveO2MoreTeaController.SyncTimeCallback,// 时间同步监听

        LSClock.onShowTime, // 显示时间

        TEduBoardSubview.VideoStatusListener, // 课件播放的状态监听

        IOnlineManager.IRefreshOnlineListener // 在线用户刷新监听
{
    public final TeaO2MView view;

    public TeaO2MViewListener(TeaO2MView view) {
        this.view = view;
    }

    /**
     * The clock's text is forwarded without any formatting.
     */
    @Override
    public void onShowTime(String timeStr) {
        TeaO2MView.showTime(view, timeStr);
    }

    /**
     * Time sync carries no data; the handler receives only the view.
     */
    @Override
    public void onSyncTime() {
        TeaO2MView.syncTime(view);
    }

    @Override
    public void videoIsPlaying(boolean isPlaying) {
        TeaO2MView.onVideoStatusChanged(view, isPlaying);
    }

    @Override
    public void onVisibleChange(int visible) {
        TeaO2MView.showOnlineListVisible(view, visible);
    }

    /**
     * onTaggle is the banner interface's spelling; it maps to onToggleBannerSetting, with
     * isOpenSet passed as is.
     */
    @Override
    public void onTaggle(boolean isOpenSet) {
        TeaO2MView.onToggleBannerSetting(view, isOpenSet);
    }

    @Override
    public void refreshOnlineUsersInfo(SLiveOnlineUser onlineUser, List<SLiveOnlineUser> oeUsers) {
        TeaO2MView.onOnlineUsersRefresh(view, onlineUser, oeUsers);

    }

    /**
     * The loop tag is not interpreted here; onLoopComplete decides what it means.
     */
    @Override
    public void completeCallback(int tag) {
        TeaO2MView.onLoopComplete(view, tag);
    }

}
