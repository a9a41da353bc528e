/*
 * Contract for the public-class screen. It covers chat list binding and scrolling, hand-up
 * permission and state, the pull-to-refresh online list, and the mic-link steps from a student
 * raising a hand through linking to finishing.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.publicView;

import android.widget.BaseAdapter;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.IOnlineManager;

/**
 * 公开课相关UI
 */

public interface ILivePubView {

    /**
     * 聊天列表滚动到底部
     */
    void chatListScrollToBottom();

    void setRoomHandupAble(boolean bSet);

    void setHandupState(boolean handupState);


    /**
     * Implementations name these parameters differently (for example bEnable and bOpenFull), so
     * match arguments by position.
     */
    void setStuEnableStatus(boolean bOpenHand, boolean bOpenControl);

    void setChatAdapter(BaseAdapter adapter);

    void initPullToRefreshBinder(IOnlineManager onlineUserManager, iAsyncCallListener asyncCallListener);

    /**
     * 接收到学生举手发言
     */
    void receiveUserHandsUp();

    SLiveOnlineUser getSpeaker();

    /**
     * 关闭连麦
     */
    void finishLinking();

    /**
     * Receives the online user chosen for linking; onLinkMicSuc is the separate signal that the
     * mic link succeeded.
     */
    void onLinkRemoteUser(SLiveOnlineUser sLiveOnlineUser);

    void onLinkMicSuc();

}
