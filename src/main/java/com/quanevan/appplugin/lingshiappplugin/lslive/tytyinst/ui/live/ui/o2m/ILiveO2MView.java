/*
 * Declares what a one-to-many live view provides: setting up display groups, binding and scrolling
 * the chat list, moving users up to or down from the platform, reading the platform student,
 * showing a user's video, muting users and binding pull-to-refresh for the online list.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m;

import android.widget.BaseAdapter;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LiveCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.IOnlineManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.AdapterWrappers;

public interface ILiveO2MView {

    //设备提示的键
    String ALICAT_DEVICE_TIP = "AlicatDeviceTip";

    void initShowGroup();

    void setChatAdapter(BaseAdapter adapter);

    void chatListScrollToBottom();

    void registerNewMessageTip();

    void makeUpPlatformUser(String txUserId);

    void makeDownPlatformUser(String txImUserId, boolean isGoClass);

    SUser getPlatformStu();

    LiveUsers makeUserShowVideo(boolean show, SLiveOnlineUser onlineUser, LiveCallback.RemoteEnterRoomCallback remoteEnterRoomCallback);

    boolean canDoPlatform(SLiveOnlineUser onlineUser);

    void initPullToRefreshBinder(IOnlineManager txOnlineManager, AdapterWrappers iWrappers, iAsyncCallListener iAsyncCallListener);

    void makeUserMute(String txUserId, boolean isMute);
}
